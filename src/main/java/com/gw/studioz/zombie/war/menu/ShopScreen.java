/*
 * Runs the shop screen, where the player picks a gun, unlocks locked guns with coins and buys
 * levels for two groups of three powers before starting a level. The constructor loads coins, the
 * chosen gun and power levels from GameProgress. layout() builds the gun and upgrade lists once
 * and then repositions everything, update() keeps a fling going and pulses the gun sprite, and
 * render() draws the whole screen. Touch handlers and a gesture handler send input to the
 * insufficient-coins dialog while it is visible, and otherwise to the buttons and lists. Purchases
 * go through spendCoins(), which either deducts coins or opens that dialog.
 */
package com.gw.studioz.zombie.war.menu;

import com.app.core.BaseScreen;
import com.app.core.Graphics;
import com.app.core.Prefs;
import com.app.input.GestureHandler;
import com.app.layout.Layout;
import com.app.scene.Carousel;
import com.app.scene.Scroller;
import com.app.scene.Widget;
import com.app.scene.anim.SpriteWipe;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.gw.studioz.zombie.war.GameAssets;
import com.gw.studioz.zombie.war.GameProgress;
import com.gw.studioz.zombie.war.popups.ConfirmPopup;
import com.gw.studioz.zombie.war.popups.PopupEntry;
import com.gw.studioz.zombie.war.platform.AudioSettings;

public final class ShopScreen extends BaseScreen {
    private GameAssets assets = GameAssets.instance;
    private GameProgress progress = GameProgress.getInstance();

    private GestureHandler gestureDetector;

    private float coinTextX;
    private float coinTextY;

    private Widget backButton;
    private Widget startButton;
    private Widget upgradeButton;
    private Widget buyButton;

    private Sprite gunSprite;
    /**
     * Starts at 0 with scaleDirection 0, so the first update() clamps it to minScale and sets the
     * direction to growing.
     */
    private float gunScale;
    private int scaleDirection;
    private float scaleSpeed = 0.5f;
    private float minScale = 0.7f;
    private float maxScale = 1.0f;

    private Carousel gunList;
    private Carousel upgradeList;
    private Scroller upgradeScroller;

    /**
     * Three bars, filled by GameProgress.getGunStat(selectedGun, i) and drawn beside the damage,
     * fire-rate and cost labels.
     */
    private SpriteWipe[] statBars = new SpriteWipe[3];

    /**
     * A cached copy of progress.totalCoins. spendCoins() checks against it and refreshes it after
     * each purchase.
     */
    private long coins;
    private int selectedGun;
    private int levelIndex;
    private int worldIndex;

    /**
     * Starting upgrade price for each power group. The price of a power is this base plus its
     * current level times costStep.
     */
    private long[] baseUpgradeCosts = {2000, 2500, 4000};
    /**
     * Indexed by gun number minus one, because gun 0 is never bought.
     */
    private long[] unlockCosts = {6500, 7000, 12000, 15000};

    /**
     * Mirrors the saved power levels, indexed [group][power], so upgrade prices can be worked out
     * without asking GameProgress. It is raised together with increasePowerLevel() after each
     * purchase.
     */
    private int[][] upgradeLevels = new int[3][3];
    private final int maxLevel = 5;
    private long costStep = 1500;

    /**
     * These flags both hide their button in render() and make it ignore touches. They start true,
     * so neither button works until a power bar or a locked gun is chosen.
     */
    private boolean upgradeDisabled = true;
    private boolean buyDisabled     = true;

    private PopupEntry popup = new PopupEntry();
    private ConfirmPopup confirmPopup = new ConfirmPopup();

    /**
     * The upgrade-list item that was tapped last. The upgrade button acts on it, and render()
     * draws the selector frame over it.
     */
    private Widget selectedButton;

    public ShopScreen(int worldIndex, int levelIndex) {
        this.worldIndex = worldIndex;
        this.levelIndex = levelIndex;
        gunSprite = assets.gunSelectBgLight;

        coins = progress.totalCoins;
        selectedGun = progress.currentGun;

        backButton = new Widget(assets.backDefault, "backB");
        backButton.setLastPosition(50, -35);
        backButton.setHighlight(assets.backPressed);

        startButton = new Widget(assets.startDefault, "startB");
        startButton.setLastPosition(-75, -35);
        startButton.setHighlight(assets.startPressed);

        upgradeButton = new Widget(assets.upgradeDefault, "upgradeB");
        upgradeButton.setLastPosition(75, 34);
        upgradeButton.setHighlight(assets.upgradePressed);

        buyButton = new Widget(assets.buyDefault, "buyB");
        // Placed from the right edge (layout() anchors it RIGHT), so this is 75 px from that edge.
        buyButton.setLastPosition(-75, 34);
        buyButton.setHighlight(assets.buyPressed);

        for (var i = 0; i < statBars.length; i++)
            statBars[i] = new SpriteWipe(assets.baseBar, assets.fillBar);

        for (var i = 0; i < upgradeLevels.length; i++) {
            for (var j = 0; j < 3; j++) {
                // The array starts at zero, so += leaves each entry equal to the saved level.
                upgradeLevels[i][j] += progress.getPowerLevel(i, j);
            }
        }

        gestureDetector = new GestureHandler() {
            @Override
            public boolean tap(float x, float y, int count, int button) {

                // The gesture callbacks test Graphics.touch rather than the x and y passed in.
                // They do nothing while the dialog is open.
                if (!confirmPopup.window.visible && upgradeScroller.containsPoint(Graphics.touch.x, Graphics.touch.y)) {
                    if (upgradeList.selected != -1) {
                        assets.clickSound.play();
                        selectedButton = upgradeList.getItem(upgradeList.selected);

                        // Bar names have the form "upgradeBar_<group>_<power>", so tokens[1] and
                        // tokens[2] give the indices into the cost and level tables.
                        if (selectedButton.getName().contains("upgradeBar")) {
                            // Tapping a bar enables the upgrade button first. The branch below
                            // turns it off again if the previous power has not reached maxLevel.
                            upgradeDisabled = false;
                            var tokens = selectedButton.getName().split("_");

                            var category = Integer.parseInt(tokens[1]);
                            var index = Integer.parseInt(tokens[2]);

                            if (index == 0) {
                                // For example, group 0, power 0 at level 2 costs 2000 + 2 * 1500 =
                                // 5000 coins.
                                var cost = baseUpgradeCosts[category] + upgradeLevels[category][index] * costStep;
                                infoText = "Coins required: " + cost;
                                infoSubText = "(" + describePower(category, index) + ")";

                            } else {
                                // Powers after the first in a group are offered only once the
                                // power above them has reached maxLevel, which is 5.
                                if (progress.getPowerLevel(category, index - 1) >= maxLevel) {
                                    var cost = baseUpgradeCosts[category] + upgradeLevels[category][index] * costStep;
                                    infoText = "Coins required: " + cost;
                                    infoSubText = "(" + describePower(category, index) + ")";
                                } else {
                                    infoText = "Required Level" + maxLevel + "\nof previous power..! ";
                                    infoSubText = "";
                                    upgradeDisabled = true;
                                }
                            }
                        }

                        // infoText starts out null and is set only by a bar tap. Until a bar has
                        // been tapped, no popup appears.
                        if (infoText != null) {
                            // Tapping a group header replaces the text with a prompt and disables
                            // the upgrade button.
                            if (selectedButton != null && selectedButton.getName().contains("upgradeType")) {
                                infoText = "Select any Power..!";
                                infoSubText = "";
                                upgradeDisabled = true;
                            }

                            // show the power's info next to the tapped item
                            float itemX = selectedButton.getX();
                            float itemY = selectedButton.getY();
                            popup.background = popup.assets.popUpNotification;
                            // The popup is anchored to the tapped item, 135 px to its right and 50
                            // px below it, with the text inset 50 px across and 80 px up inside
                            // it.
                            popup.background.setPosition(itemX + 135, itemY - 50);
                            popup.textX = popup.background.getX() + 50;
                            popup.textY = popup.background.getY() + 80;
                            popup.text = infoText;
                            popup.subText = infoSubText;
                            popup.showGunInfo = false;
                            popup.showText = true;
                            popup.visible = true;
                            popup.timer = 0;
                        }
                    }
                }
                return super.tap(x, y, count, button);
            }

            @Override
            public boolean fling(float velocityX, float velocityY, int button) {
                if (!confirmPopup.window.visible && upgradeScroller.containsPoint(Graphics.touch.x, Graphics.touch.y)) {
                    // Only fast vertical flings start scrolling: velocityY must be above 200 in
                    // size, since it is divided by 10 and compared with 20.
                    if (Math.abs(velocityY / 10f) > 20) {
                        var scroller = upgradeScroller;
                        scroller.flinging = true;
                        if (scroller.flingBlocked) {
                            scroller.velocity = 0;
                        } else {
                            // The velocity is scaled down by 50, so a fling of 2000 gives a
                            // starting speed of 40, which update() then reduces.
                            scroller.velocity = velocityY / 50f;
                        }
                        // Direction and speed are stored apart because update() shrinks only the
                        // speed and then multiplies it by the direction again.
                        scroller.direction = scroller.velocity < 0 ? -1 : 1;
                        scroller.speed = Math.abs(scroller.velocity);
                    }
                }
                return super.fling(velocityX, velocityY, button);
            }

            @Override
            public boolean pan(float x, float y, float deltaX, float deltaY) {
                if (!confirmPopup.window.visible) {
                    if (upgradeScroller.containsPoint(Graphics.touch.x, Graphics.touch.y))
                        upgradeScroller.scrollBy(0, deltaY);
                }
                return super.pan(x, y, deltaX, deltaY);
            }
        };

        AudioSettings audioSettings = progress.audioSettings;
        // Turns off ad visibility while the shop is shown.
        audioSettings.setAdVisible(false);

    }

    @Override
    public void layout() {

        var centerAlign = Layout.Anchor.CENTER;
        var topAlign = Layout.Anchor.TOP;
        var rightAlign = Layout.Anchor.RIGHT;
        var btmAlign = Layout.Anchor.BOTTOM;
        var leftAlign = Layout.Anchor.LEFT;

        Layout.place(assets.modeBg, centerAlign, topAlign, 0, -240);
        Layout.place(assets.centralBar, centerAlign, topAlign, 30, -307);
        Layout.place(backButton, leftAlign, topAlign);
        Layout.place(startButton, rightAlign, topAlign);
        Layout.place(upgradeButton, leftAlign, btmAlign);
        Layout.place(buyButton, rightAlign, btmAlign);
        Layout.place(assets.totalCoinPopUp, leftAlign, topAlign, 160, -35);
        // The coin count is drawn 55 px right of and 30 px above the coin box's corner, and
        // render() draws the coin image 55 px left of and 28 px below that point.
        coinTextX = assets.totalCoinPopUp.getX() + 50f + 5f;
        coinTextY = assets.totalCoinPopUp.getY() + 22f + 8f;
        Layout.place(assets.popUpPower, centerAlign, topAlign, assets.centralBar, -(assets.centralBar.getX() / 2 + assets.upgradeScroll.getWidth()), -188);
        Layout.place(assets.upgradeScroll, rightAlign, centerAlign, assets.popUpPower, 10f, 0);
        // halfHeight * 2 is the full screen height, so the top of the gun sprite sits 115 px below
        // the top edge.
        gunSprite.setPosition(assets.centralBar.getX() + 15, halfHeight * 2 - 115 - gunSprite.getHeight());

        // layout() runs again whenever show() does. The lists are built only once, so their
        // items and selection survive, while everything below is repositioned each time.
        if (gunList == null) {
            // The carousel origin sits 36 px from the right edge and 110 px from the top. The five
            // gun buttons go 65 px apart below it, the same spacing render() uses for the
            // selection marks.
            gunList = new Carousel(halfWidth * 2 - 36, halfHeight * 2 - 110);

            for (var i = 0; i < 5; i++) {
                var gunButton = new Widget(assets.gunButtonSprites[i], "gun" + i);
                gunButton.setLastPosition(0, 0 - (i * 65));
                gunList.addItem(gunButton);
            }

            upgradeList = new Carousel(assets.popUpPower.getX() + assets.popUpPower.getWidth() / 2, assets.popUpPower.getY() + assets.popUpPower.getHeight());

            // Each of the two groups takes a 300 px vertical band: a header, then three rows 70 px
            // apart, each made of a bar, an icon and a name. The list order this gives is what the
            // level-text loop in render() counts on.
            for (var j = 0; j < 2; j++) {
                var upgradeTypeButton = new Widget(assets.upgradeTypeSprites[j], "upgradeType" + j);
                upgradeTypeButton.setLastPosition(0, 0 - j * 300);
                upgradeList.addItem(upgradeTypeButton);

                for (var i = 0; i < 3; i++) {
                    var upgradeBar = new Widget(assets.upgradeBar, "upgradeBar_" + j + "_" + i);
                    upgradeBar.setLastPosition(0, -75 - i * 70 - j * 300);
                    upgradeList.addItem(upgradeBar);

                    var powerIcon = new Widget(assets.storePowerIconSprites[j][i], "powerIcon" + j + "_" + i);
                    powerIcon.setLastPosition(-115, -75 - i * 70 - j * 300);
                    upgradeList.addItem(powerIcon);

                    var powerName = new Widget(assets.storePowerNameSprites[j][i], "powerName" + j + "_" + i);
                    powerName.setLastPosition(10, -65 - i * 70 - j * 300);
                    upgradeList.addItem(powerName);
                }
            }

            assets.popUpPower.getBoundingRectangle();

            // The scroller wraps the upgrade list and is made only once, so the scroll offset is
            // kept between layouts.
            upgradeScroller = new Scroller(upgradeList);
            upgradeScroller.position.set(50, 50);
            upgradeScroller.updateOverscroll();
            upgradeScroller.scrollBy(0, 50);

        }

        for (var i = 0; i < statBars.length; i++) {
            // The stat bars sit 70 px right of the gun sprite, starting 50 px below it and spaced
            // 33 px apart, so they line up with the labels drawn in render().
            statBars[i].setPosition(gunSprite.getX() + 70, gunSprite.getY() - 50 - i * 33);
        }

        Layout.place(assets.storeText, centerAlign, topAlign, 0, -36);
        Layout.place(assets.armsText, centerAlign, Layout.Anchor.CENTER, gunSprite, 25, 110);
        Layout.place(assets.upgradeText, centerAlign, topAlign, assets.popUpPower, 0, 12);

        Layout.place(confirmPopup.window.panel, centerAlign, centerAlign);

        var rect = assets.popUpPower.getBoundingRectangle();
        // The scroller's area is the power panel's rectangle trimmed by 10 px at the top and the
        // bottom, recomputed on every layout so it follows the panel.
        upgradeScroller.resize(new Rectangle(rect.getX(), rect.getY() + 10f, rect.getWidth(), rect.getHeight() - 20f), assets.popUpPower.getX() + assets.popUpPower.getWidth() / 2f, assets.popUpPower.getY() + assets.popUpPower.getHeight());

    }

    @Override
    public void update(float dt) {
        confirmPopup.window.update(dt);

        // continue a fling, slowing it down each frame
        var scroller = upgradeScroller;
        if (scroller.flinging) {
            if (scroller.speed > 0.1f) {
                // The speed shrinks by 10% each frame and the fling stops at 0.1 or below. A
                // starting speed of 40 takes about 57 frames to stop.
                scroller.speed *= 0.9f;
                // speed * direction is passed for both the x and y arguments of scrollBy.
                scroller.scrollBy(scroller.speed * scroller.direction, scroller.speed * scroller.direction);
            } else {
                scroller.flinging = false;
            }
        }

        // pulse the gun sprite's scale
        gunScale += scaleDirection * dt * scaleSpeed;
        // The scale bounces between 0.7 and 1.0 at 0.5 per second, so one sweep takes 0.6 s.
        if (gunScale < minScale) {
            gunScale = minScale;
            scaleDirection = 1;
        }
        else if (gunScale > maxScale) {
            gunScale = maxScale;
            scaleDirection = -1;
        }
        gunSprite.setScale(gunScale);
    }

    @Override
    public void render(float dt) {
        clearScreen();

        camera.update();
        batch.setProjectionMatrix(camera.combined);

        batch.begin();

        assets.modeBg.draw(batch);
        assets.centralBar.draw(batch);

        assets.storeText.draw(batch);
        assets.upgradeText.draw(batch);
        assets.armsText.draw(batch);
        assets.popUpPower.draw(batch);

        gunSprite.draw(batch);

        // Locked guns are drawn with their locked image and a padlock 165 px to the right, and
        // unlocked guns with their plain image.
        if (progress.gunLocked[selectedGun]) {
            batch.draw(assets.lockGunSprites[selectedGun], gunSprite.getX() - 4, gunSprite.getY());
            batch.draw(assets.lockSprite, gunSprite.getX() + 165, gunSprite.getY() - 5);
        } else {
             batch.draw(assets.unlockGunSprites[selectedGun], gunSprite.getX() - 4, gunSprite.getY());
        }

        batch.draw(assets.gunNameSprites[selectedGun], gunSprite.getX() - 15 + assets.gunNameSprites[selectedGun].getWidth() / 2, gunSprite.getY() - 25);

        // update and draw the damage, fire-rate and cost bars
        for (var i = 0; i < statBars.length; i++) {
            statBars[i].draw(GameProgress.getGunStat(selectedGun, i));
        }

        // The marks are drawn at the same 65 px spacing as the gun buttons, 27 px up and left of
        // each button's origin. Gun selectedGun gets the select mark and every other gun gets the
        // default mark.
        for (int i = 0; i < 5; i++) {
            if(selectedGun != i){
                batch.draw(assets.gunButtonDefaultMark,gunList.origin.x - 27,gunList.origin.y - i * 65 - 27);
            }else {
                batch.draw(assets.gunButtonSelectMark,gunList.origin.x - 27,gunList.origin.y - i * 65 - 27);
            }
        }

        gunList.draw();

        // clip the upgrade list to the scroller's area
        Graphics.batch.setProjectionMatrix(camera.combined);
        Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
        // The scissor rectangle uses the scroller's screen-space fields, so anything drawn in the
        // block below is clipped to the visible part of the upgrade panel.
        Gdx.gl.glScissor(upgradeScroller.screenX, upgradeScroller.screenY, upgradeScroller.screenWidth, upgradeScroller.screenHeight);
        {
            upgradeList.draw();

            // level text beside each upgrade bar; every type holds a header followed by bar, icon and name triples
            for (int barItem = 1, i = 0; i < 2; i++) {
                for (var j = 0; j < 3; j++, barItem+=3) {
                    // The position is read from the bar widget each frame, so the level text moves
                    // with the list as it scrolls.
                    assets.zombieFont2.draw(batch, "Lvl-" +  progress.getPowerLevel(i, j), upgradeList.getItem(barItem).getX() - 10, upgradeList.getItem(barItem).getY() - 5);
                }
                // After the inner loop `barItem` is 10, which is the second type's header. The extra
                // step moves it to 11, the first bar of that type.
                barItem += 1;
            }

            // The selector is drawn only over bars, icons and names, never over a group header.
            if (selectedButton != null && !selectedButton.getName().contains("upgradeType"))
                batch.draw(assets.upgradeSelector, selectedButton.getBounds().x - 10, selectedButton.getBounds().y);


        }
        // Graphics.batch is flushed while the scissor test is still on, so the list sprites queued
        // above are clipped. Sprites flushed after glDisable would be drawn in full.
        Graphics.batch.flush();
        Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);

        batch.draw(assets.damageText, gunSprite.getX() - 2, gunSprite.getY() - 53);
        batch.draw(assets.fireRateText, gunSprite.getX() - 2, gunSprite.getY() - 83);
        batch.draw(assets.costText, gunSprite.getX() - 2, gunSprite.getY() - 113);

        assets.totalCoinPopUp.draw(batch);

        backButton.draw();
        startButton.draw();

        assets.upgradeScroll.draw(batch);

        // The thumb sits 47 px below the top of the track when the offset equals scrollLimit. It
        // moves down by 210 px times the share of overscroll that has been scrolled, so halfway
        // means 105 px lower.
        batch.draw(assets.upgradeScrollButton, assets.upgradeScroll.getX() - 2, assets.upgradeScroll.getY() + assets.upgradeScroll.getHeight() - 47 - (Math.abs(upgradeScroller.getOffset() - upgradeScroller.scrollLimit) / upgradeScroller.overscroll) * 210);



        assets.zombieFont.draw(batch, "" + progress.totalCoins, coinTextX, coinTextY);
        batch.draw(assets.totalCoinImage, coinTextX - 55, coinTextY - 28);

        // render the selection popup
        if (popup.visible) {
            // The timer advances by a fixed 0.016 per frame, not by dt, so how long the popup
            // shows depends on the frame rate.
            if ((popup.timer += 0.016f) >= popup.duration) {
                popup.visible = false;
                popup.showGunInfo = false;
                popup.showText = false;
                popup.gunIndex = 0;
            }
            popup.background.draw(batch);
            // The unlock message shows only for a gun other than gun 0 that is still locked.
            if (popup.showGunInfo && popup.gunIndex != 0) {
                if (popup.progress.gunLocked[popup.gunIndex]) {
                    popup.assets.zombieFont.draw(batch, "Need " + popup.cost + "\nto Unlock this Gun", popup.textX, popup.textY);
                }
            }
            if (popup.showText) {
                popup.assets.zombieFont.draw(batch, popup.text, popup.textX, popup.textY);
                popup.assets.zombieFont2.draw(batch, popup.subText, popup.textX, popup.textY - 25);
            }
        }

        if (!upgradeDisabled)
            upgradeButton.draw();

        if (!buyDisabled)
            buyButton.draw();

        // insufficient-coins dialog
        if (confirmPopup.window.visible) {
            // The shade covers a fixed 800 by 500 area behind the dialog.
            batch.draw(confirmPopup.assets.popupShade, 0, 0, 800, 500);
        }
        confirmPopup.window.render();
        if (confirmPopup.window.visible) {
            confirmPopup.assets.zombieFont.draw(batch, "Insufficient Coins", confirmPopup.window.panel.position.x - 100, confirmPopup.window.panel.position.y + 50);
            confirmPopup.assets.zombieFont.draw(batch, "Watch Video", confirmPopup.window.panel.position.x - 100, confirmPopup.window.panel.position.y - 30);
        }

        batch.end();

    }

    private String infoText;
    private String infoSubText;

    /**
     * Gives description of selected power.
     * @param category Group index.
     * @param index Upgrade index.
     * @return A short string describing the power.
     */
    public static String describePower(int category, int index) {
        // Any group or power index outside 0 to 1 and 0 to 2 falls through both switches and
        // returns an empty string.
        String res = "";
        switch (category) {
            case 0 -> {
                switch (index) {
                    case 0 -> res = "Increase no of Bombs";
                    case 1 -> res = "Increase Z-freez time";
                    case 2 -> res = "Increase damage";
                }
            }
            case 1 -> {
                switch (index) {
                    case 0 -> res = "Add 5 in Hero's life";
                    case 1 -> res = "Increase gun's fire rate";
                    case 2 -> res = "Slowdown Z-attack time";
                }
            }
        }
        return res;
    }

    @Override
    public boolean onBack() {

        // return to level select unless the dialog is open
        if (!confirmPopup.window.visible) {
            // The back action is ignored while the dialog is open, but true is returned either
            // way, so the back event is always consumed.
            LevelSelectScreen menu = new LevelSelectScreen(worldIndex);
            Graphics.screens.setScreen(menu);
        }
        return true;
    }

    @Override
    public boolean onTouchDown(int pointer) {
        // While the dialog is visible, only its two buttons take touches. This keeps taps from
        // reaching the screen beneath it.
        if (confirmPopup.window.visible) {
            if (confirmPopup.window.visible) {
                if (confirmPopup.okButton.touchDownCurrent())
                    confirmPopup.assets.clickSound.play();

                if (confirmPopup.closeButton.touchDownCurrent())
                    confirmPopup.assets.clickSound.play();
            }

        } else {
            if (backButton.touchDownCurrent())
                assets.clickSound.play();

            if (startButton.touchDownCurrent())
                assets.clickSound.play();

            // Disabled buttons are skipped, so a hidden button cannot be pressed.
            if (!upgradeDisabled && upgradeButton.touchDownCurrent())
                assets.clickSound.play();

            if (!buyDisabled && buyButton.touchDownCurrent())
                assets.clickSound.play();

            if (gunList.touchDown(Graphics.touch.x, Graphics.touch.y, Graphics.pointer))
                assets.clickSound.play();

            // A new touch stops any fling that is still running before the list is told about the
            // press.
            upgradeScroller.flinging = false;
            upgradeScroller.items.touchDown(Graphics.touch.x, Graphics.touch.y, Graphics.pointer);
        }

        return false;
    }

    @Override
    public boolean onTouchUp(int pointer) {
        if (confirmPopup.window.visible) {
            if (confirmPopup.window.visible) {
                if (confirmPopup.okButton.touchUpCurrent()) {
                    // The OK button asks the platform to show a rewarded video and closes the
                    // dialog. The close button only closes it.
                    GameProgress.getInstance().audioSettings.platform.showRewardedVideo();
                    confirmPopup.window.visible = false;
                }
                if (confirmPopup.closeButton.touchUpCurrent()) {
                    confirmPopup.window.visible = false;
                }
            }

        } else {
            // switches to Level Select

            if (backButton.touchUpCurrent()) {
                onBack();
            }
            // switches to Game
            if (startButton.touchUpCurrent()) {
                var game = new GameScreen(worldIndex, levelIndex);
                Graphics.screens.setScreen(game);
            }

            // Upgrading applies the same price and prerequisite rules as the tap preview. When the
            // previous power is below maxLevel nothing is bought, and when coins are short
            // spendCoins() opens the dialog.
            if (!upgradeDisabled && upgradeButton.touchUpCurrent()) {
                if (selectedButton != null) {
                    if (selectedButton.getName().contains("upgradeBar")) {
                        var tokens = selectedButton.getName().split("_");
                        var category = Integer.parseInt(tokens[1]);
                        var index = Integer.parseInt(tokens[2]);

                        // the first power of a type has no prerequisite
                        if (index == 0) {
                            var cost = baseUpgradeCosts[category] + upgradeLevels[category][index] * costStep;
                            if (spendCoins(cost)) {
                                progress.increasePowerLevel(category, index);
                                // Raising the local level along with the saved one makes the next
                                // price 1500 higher.
                                upgradeLevels[category][index]++;
                            }
                        } else {
                            var prevLevel = progress.getPowerLevel(category, index - 1);
                            if (prevLevel >= maxLevel) {
                                var cost = baseUpgradeCosts[category] + upgradeLevels[category][index] * costStep;
                                if (spendCoins(cost)) {
                                    progress.increasePowerLevel(category, index);
                                    upgradeLevels[category][index]++;
                                }
                            }

                        }
                    }
                }else {
                    infoText = "Select any Power..!";
                    infoSubText = "";
                    upgradeDisabled = true;
                }
            }
            if (!buyDisabled && buyButton.touchUpCurrent()) {
                // Gun 0 is never bought. A purchase clears the locked flag, saves it under
                // "GUN_LOCKED" plus the gun number, makes the gun current and hides the buy
                // button.
                if (selectedGun != 0) {
                    if (progress.gunLocked[selectedGun]) {
                        if (spendCoins(getUnlockCost())) {
                            progress.gunLocked[selectedGun] = false;
                            Prefs.putBoolean("GUN_LOCKED" + selectedGun, progress.gunLocked[selectedGun]);
                            progress.setCurrentGun(selectedGun);
                            buyDisabled = true;

                        }

                    }
                }
            }
            if (gunList.touchUpCurrent()) {
                // Picking a gun from the list only changes which gun is shown. The buy button is
                // enabled, and the unlock-price popup shown, only when that gun is locked.
                selectedGun = gunList.selected;
                buyDisabled = true;

                if (progress.gunLocked[selectedGun]) {
                    buyDisabled = false;

                    // explain the unlock price next to the gun
                    float itemX = gunList.getItem(selectedGun).getX();
                    float itemY = gunList.getItem(selectedGun).getY();
                    long unlockCost = getUnlockCost();
                    popup.background = popup.assets.popUpGun;
                    // The gun popup opens 333 px left of the chosen button and 40 px below it,
                    // with text inset 25 px across and 75 px up.
                    popup.background.setPosition(itemX - 333, itemY - 40);
                    popup.textX = popup.background.getX() + 25;
                    popup.textY = popup.background.getY() + 75;
                    popup.gunIndex = selectedGun;
                    popup.cost = unlockCost;
                    popup.showGunInfo = true;
                    popup.showText = false;
                    popup.visible = true;
                    popup.timer = 0;
                }
            }

            upgradeScroller.touchUpCurrent();

        }

        return false;
    }

    /**
     * Get the amount needed to unlock a gun.
     * @return Total cost.
     */
    private long getUnlockCost() {
        // For example, gun 1 costs 6500 + 1 * 1500 = 8000 and gun 4 costs 15000 + 4 * 1500 =
        // 21000. selectedGun must be at least 1, or the index would be -1.
        return unlockCosts[selectedGun - 1] + selectedGun * costStep;
    }

    /**
     * Deducts coins according to the amount supplied.
     * @param amt The total amount required.
     * @return True if sufficient coins and operation is successful.
     */
    private boolean spendCoins(long amt) {
        var success = true;

        // The check uses the cached coins, so paying the exact balance succeeds: with 5000 coins,
        // a 5000 price leaves 0. On success the cache is reloaded from progress after the
        // deduction.
        if (coins - amt >= 0) {
            progress.addCoins(-amt);
            coins = progress.totalCoins;
        }
        else {
            // When coins are short, nothing is deducted and the insufficient-coins dialog is
            // opened, which then blocks the other touch handlers until it is closed.
            success = false;

            // show the insufficient-coins dialog
            confirmPopup.window.visible = true;

        }
        return success;
    }

    @Override
    public boolean onTouchDragged(int pointer) {

        if (confirmPopup.window.visible) {
            if (confirmPopup.window.visible) {
                confirmPopup.okButton.touchDraggedCurrent();
                confirmPopup.closeButton.touchDraggedCurrent();
            }

        } else {
            backButton.touchDraggedCurrent();
            startButton.touchDraggedCurrent();

            // Drag events also skip disabled buttons, the same as touch down and touch up.
            if (!upgradeDisabled) {
                upgradeButton.touchDraggedCurrent();
            }

            if (!buyDisabled)
                buyButton.touchDraggedCurrent();

            gunList.touchDragged(Graphics.touch.x, Graphics.touch.y, Graphics.pointer);
            upgradeScroller.items.touchDragged(Graphics.touch.x, Graphics.touch.y, Graphics.pointer);
        }

        return false;
    }

    @Override
    public void onShow() {
        super.onShow();
        // The gesture handler is attached after the base setup on each show, so taps, flings and
        // pans on the upgrade list reach it.
        gestureDetector.attach(input);
    }

    @Override
    public boolean isModal() {
        return false;
    }

    @Override
    public boolean canPause() {
        return true;
    }

}
