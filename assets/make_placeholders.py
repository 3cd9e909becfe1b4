#!/usr/bin/python3
"""Writes the placeholder game data under assets/data: one PNG page and a libGDX .pack per atlas
(solid-colour regions, a word on buttons and text sprites), help.jpg, the ads shade, the two fonts
(copies of libGDX's bundled lsans-15) and short silent sounds.
Needs Pillow (Debian python3-pil), sox with mp3/ogg support (libsox-fmt-all) and the gdx 1.11.0
jar in the local Maven repository. Run from anywhere: python3 assets/make_placeholders.py"""
import colorsys, os, re, subprocess, zipfile
from PIL import Image, ImageDraw, ImageFont

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data')
GDX_JAR = os.path.expanduser('~/.m2/repository/com/badlogicgames/gdx/gdx/1.11.0/gdx-1.11.0.jar')

# Region kinds: b = button (default), p = pressed/clicked button, t = text sprite, g = background,
# a = semi-transparent overlay, s = anything else (solid). Label None = no word.
# Entry: (name, w, h, kind, label, count). count 0 = one region with index -1; count n = indices
# 0..n-1, where label may hold '{n}' (index + 1).
ATLASES = {
    'splash/splash': (0.60, [
        ('logo', 400, 200, 's', 'LOGO', 0), ('bar', 200, 20, 's', None, 2)]),
    'screen/homeScreen': (0.33, [
        ('hsBg', 800, 480, 'g', None, 0), ('hsGameText', 360, 110, 't', 'TITLE', 0),
        ('playDefault', 150, 70, 'b', 'PLAY', 0), ('playClicked', 150, 70, 'p', 'PLAY', 0),
        ('settingDefault', 50, 50, 'b', 'SET', 0), ('settingClicked', 50, 50, 'p', 'SET', 0),
        # SET, RATE and MORE stand 55 and 65 px apart; the menu mirrors both rate sprites, so
        # their word is drawn mirrored
        ('rateDefault', 50, 50, 'b', '~RATE', 0), ('rateClicked', 50, 50, 'p', '~RATE', 0),
        ('moreGamesDefault', 50, 50, 'b', 'MORE', 0), ('moreGamesClicked', 50, 50, 'p', 'MORE', 0),
        ('hsZomEyeLight', 10, 6, 'a', None, 0), ('hsStar', 60, 30, 'a', None, 0),
        ('hsSettingMask', 64, 64, 'a', None, 0), ('hsSettingPopUp', 400, 280, 's', None, 0),
        ('hsSettingText', 160, 36, 't', 'SETTINGS', 0), ('hsMusicText', 100, 28, 't', 'MUSIC', 0),
        ('hsNotifText', 140, 28, 't', 'NOTIFY', 0), ('hsVolumeText', 100, 28, 't', 'VOLUME', 0),
        ('hsSettingCloseButton', 50, 50, 'b', 'CLOSE', 0),
        ('hsSettingOnButton', 70, 36, 'b', 'ON', 0), ('hsSettingOffButton', 70, 36, 'p', 'OFF', 0),
        ('hsVolBarOn', 16, 30, 'b', None, 0), ('hsVolBarOff', 16, 30, 'p', None, 0),
        ('hsCreditDefault', 80, 36, 'b', 'CREDITS', 0)]),
    'screen/modeScreen': (0.08, [
        ('modeBg', 800, 480, 'g', None, 0), ('modeMapTxt', 200, 40, 't', 'SELECT MODE', 0)]
        + [('mode', 280, 220, 's', 'MODE %d' % (i + 1) if i < 2 else 'GAME %d' % (i + 1), -i - 1)
           for i in range(9)]),
    'screen/levelScreen': (0.15, [
        ('lvlBkTxt', 720, 360, 'a', None, 0), ('stageText', 200, 40, 't', 'STAGE', 0),
        ('backBDefault', 110, 50, 'b', 'BACK', 0), ('backBPressed', 110, 50, 'p', 'BACK', 0),
        ('nextBDefault', 110, 50, 'b', 'NEXT', 0), ('nextBPressed', 110, 50, 'p', 'NEXT', 0),
        ('lvlIconUnLocked', 90, 90, 'a', None, 0), ('lvlIconLocked', 90, 90, 's', 'LOCK', 0),
        ('lvlSelector', 40, 30, 't', 'HERE', 0), ('lvlUnlockShadow', 90, 90, 'a', None, 0),
        ('lvlNo', 24, 30, 't', '{n}', 8), ('lvlRound', 60, 60, 'a', None, 4)]),
    'screen/gameScreen': (0.75, [
        ('gsPopUp', 304, 220, 's', None, 0), ('gsCompletedText', 160, 40, 't', 'COMPLETED', 0),
        ('gsPausedText', 160, 40, 't', 'PAUSED', 0), ('gsLvlFailedText', 160, 40, 't', 'FAILED', 0),
        ('gsMenuB', 72, 56, 'b', 'MENU', 0), ('gsResumeB', 96, 56, 'b', 'RESUME', 0),
        ('gsPauseB', 60, 50, 'b', 'PAUSE', 0), ('gsRetryB', 72, 56, 'b', 'RETRY', 0),
        ('gsNextB', 72, 56, 'b', 'NEXT', 0), ('gsClose', 50, 50, 'b', 'CLOSE', 0)]),
    'screen/gameWorld': (0.0, [
        ('bg', 800, 480, 'g', 'MAP {n}', 2), ('bg0Deco', 100, 80, 's', None, 4),
        ('bg1Deco', 100, 80, 's', None, 4)]
        + [('zom%d%s' % (z, side), 50, 70, 's', 'Z%d' % (z + 1), n)
           for z in range(4) for side, n in (('Front', 7), ('Left', 4))]
        + [('bomb', 40, 40, 's', 'B', 4), ('devilBomb', 40, 40, 's', 'D', 4),
           ('zomCoinValue', 40, 20, 't', '+{n}0', 4), ('bulletValue', 40, 20, 't', 'x{n}', 4),
           ('heroHeadBand', 30, 12, 's', None, 5), ('bombAni', 80, 80, 'a', None, 3),
           ('bulletCollisionAni', 24, 24, 'a', None, 3), ('zomKill', 60, 60, 'a', None, 6),
           ('bombBlastAni', 120, 120, 'a', None, 6), ('power3Ani', 80, 80, 'a', None, 6),
           ('zomCoin', 24, 24, 's', None, 6), ('defendingWall', 234, 120, 's', 'WALL', 2),
           ('gunUsing', 60, 30, 's', 'G{n}', 5), ('haveGun', 60, 30, 's', 'G{n}', 5),
           ('bullet', 8, 8, 's', None, 5), ('bulletEffect', 20, 20, 'a', None, 5),
           ('powerDefault', 60, 60, 'b', 'P{n}', 3), ('powerLight', 84, 84, 'a', None, 2),
           ('zomEffects', 260, 209, 'a', None, 2), ('gameplayBar', 800, 50, 's', None, 0),
           ('gameplayCoin', 40, 40, 's', '$', 0), ('ghostKing', 60, 60, 's', 'GHOST', 0),
           ('gunChangeB', 40, 40, 'b', '<>', 0), ('hero', 60, 60, 's', 'HERO', 0),
           ('heroLeg', 40, 30, 's', None, 0), ('powerBaseBar', 60, 8, 'p', None, 0),
           ('powerFillBar', 60, 8, 'b', None, 0), ('powerLock', 60, 60, 's', 'LOCK', 0),
           ('gsPowerSelector', 64, 64, 'a', None, 0), ('power3EllipseBomb', 200, 100, 'a', None, 0),
           ('devilBombSprite', 40, 40, 's', 'D', 0), ('zomAfterKillFade', 50, 40, 'a', None, 2),
           ('knob', 40, 40, 'b', None, 0), ('zomKillSliderBar', 200, 30, 'p', None, 0),
           ('popTxtBloodSpell', 80, 80, 'a', None, 0), ('zomLifeBaseBar', 40, 5, 'p', None, 0),
           ('zomLifeFillBar', 40, 5, 'b', None, 0), ('heroLifeBaseBar', 200, 20, 'p', None, 0),
           ('heroLifeFillBar', 200, 20, 'b', None, 0), ('heroLifeBar', 50, 30, 't', 'HP', 0)]
        + [('popTxt', 160, 40, 't', w, -i - 1)
           for i, w in enumerate(('KILLER!', 'SUPER!', 'DANGER!', 'COMBO'))]),
    'screen/storeScreen': (0.50, [
        ('ssBg', 800, 480, 'g', None, 0), ('unlockGun', 200, 90, 's', 'GUN {n}', 5),
        ('lockGun', 200, 90, 's', 'LOCKED', 5), ('gunName', 120, 24, 't', 'GUN {n}', 5),
        ('gunButton', 54, 54, 'b', 'G{n}', 5), ('gunButtonDefaultMark', 54, 54, 'a', None, 0),
        ('gunButtonSelectMark', 54, 54, 'p', None, 0), ('gunSelectBgLight', 250, 150, 'a', None, 0),
        ('damageText', 66, 22, 't', 'DAMAGE', 0), ('fireRateText', 66, 22, 't', 'RATE', 0),
        ('costText', 66, 22, 't', 'COST', 0), ('baseBar', 100, 12, 'p', None, 0),
        ('fillBar', 100, 12, 'b', None, 0), ('storeText', 160, 40, 't', 'STORE', 0),
        ('armsText', 120, 30, 't', 'ARMS', 0), ('upgradeText', 140, 30, 't', 'UPGRADE', 0),
        ('centralBar', 24, 330, 'a', None, 0), ('popUpGun', 330, 110, 's', None, 0),
        # the power panel's middle is 150 px up: 180 high, it clears UPGRADE (up to 59)
        ('popUpPower', 280, 180, 's', None, 0), ('popUpNoti', 260, 110, 's', None, 0),
        ('backDefault', 100, 50, 'b', 'BACK', 0), ('backPressed', 100, 50, 'p', 'BACK', 0),
        ('startDefault', 120, 50, 'b', 'START', 0), ('startPressed', 120, 50, 'p', 'START', 0),
        ('upgradeDefault', 130, 50, 'b', 'UPGRADE', 0), ('upgradePressed', 130, 50, 'p', 'UPGRADE', 0),
        ('buyDefault', 100, 50, 'b', 'BUY', 0), ('buyPressed', 100, 50, 'p', 'BUY', 0),
        ('totalCoinPopUp', 120, 50, 's', None, 0), ('totalCoinPNG', 40, 40, 's', '$', 0),
        ('upgradeType', 220, 40, 't', 'TYPE {n}', 3), ('storePowerIcon', 50, 50, 's', 'P{n}', 6),
        ('storePowerName', 120, 24, 't', 'POWER {n}', 6), ('upgradeScroll', 20, 260, 'p', None, 0),
        ('upgradeScrollB', 24, 40, 'b', None, 0), ('upgradeBar', 220, 60, 'b', None, 0),
        ('upgradeFillBar', 220, 60, 'p', None, 0), ('lock', 40, 40, 's', 'LOCK', 0),
        ('upgradeSelector', 240, 64, 'a', None, 0)]),
    'bonus/bonus': (0.90, [
        ('popup', 420, 400, 's', 'DAILY BOOSTER', 0), ('day5', 120, 40, 't', 'DAY 5', 0),
        ('today', 80, 24, 't', 'TODAY', 0), ('todayMask', 90, 90, 'a', None, 0),
        ('normalMask', 90, 90, 'a', None, 0), ('close', 50, 50, 'b', 'CLOSE', 0),
        ('boxD', 80, 80, 'b', 'DAY {n}', 4), ('textD', 80, 24, 't', '{n}00', 4)]),
}


def font(size):
    try:
        return ImageFont.truetype('DejaVuSans-Bold.ttf', size)
    except OSError:
        return ImageFont.load_default()


def word(img, box, text, fill):
    """Draws text centred in box (x, y, w, h), shrunk to fit; '~' first mirrors it."""
    mirror = text.startswith('~')
    text = text.lstrip('~')
    x, y, w, h = box
    size = max(8, min(h - 4, 28))
    while True:
        f = font(size)
        l, t, r, b = f.getbbox(text)
        if (r - l <= w - 4 and b - t <= h - 2) or size <= 6:
            break
        size -= 1
    tile = Image.new('RGBA', (w, h), (0, 0, 0, 0))
    ImageDraw.Draw(tile).text(((w - (r - l)) / 2 - l, (h - (b - t)) / 2 - t), text, font=f, fill=fill)
    if mirror:
        tile = tile.transpose(Image.FLIP_LEFT_RIGHT)
    img.alpha_composite(tile, (x, y))


def colour(hue, kind, k):
    shade = (k * 37 % 100) / 100.0
    hue_, s, v, a = {'b': (hue, 0.8, 0.75, 255), 'p': ((hue + 0.5) % 1, 0.9, 0.95, 255),
                     't': (hue, 0.6, 0.25, 255), 'g': (hue, 0.35, 0.35, 255),
                     'a': (hue, 0.5, 0.6, 140)}.get(kind, (hue, 0.55, 0.45 + 0.35 * shade, 255))
    r, g, b = colorsys.hsv_to_rgb(hue_, s, v)
    return (int(r * 255), int(g * 255), int(b * 255), a)


def pack(path, hue, entries):
    regions = []
    for name, w, h, kind, label, count in entries:
        if count < 0:  # one index of a name listed entry by entry
            regions.append((name, -count - 1, w, h, kind, label))
        for i in range(count):
            regions.append((name, i, w, h, kind, label.replace('{n}', str(i + 1)) if label else None))
        if count == 0:
            regions.append((name, -1, w, h, kind, label))
    # shelf packing, tallest first, 2 px apart
    width = 1024
    x = y = shelf = 0
    placed = []
    for r in sorted(regions, key=lambda r: (-r[3], -r[2])):
        if x + r[2] > width:
            x, y, shelf = 0, y + shelf + 2, 0
        placed.append((r, x, y))
        x, shelf = x + r[2] + 2, max(shelf, r[3])
    height = 1 << (y + shelf - 1).bit_length()
    assert height <= 2048, path
    img = Image.new('RGBA', (width, height), (0, 0, 0, 0))
    draw = ImageDraw.Draw(img)
    png = os.path.basename(path) + '.png'
    lines = ['', png, 'size: %d, %d' % (width, height), 'format: RGBA8888',
             'filter: Linear,Linear', 'repeat: none']
    for k, ((name, index, w, h, kind, label), x, y) in enumerate(placed):
        fill = colour(hue, kind, k)
        draw.rectangle((x, y, x + w - 1, y + h - 1), fill=fill)
        if label:
            light = sum(fill[:3]) / 3 < 140
            word(img, (x, y, w, h), label, (255, 255, 255, 255) if light else (0, 0, 0, 255))
        lines += [name, '  rotate: false', '  xy: %d, %d' % (x, y), '  size: %d, %d' % (w, h),
                  '  orig: %d, %d' % (w, h), '  offset: 0, 0', '  index: %d' % index]
    os.makedirs(os.path.dirname(os.path.join(DATA, path)), exist_ok=True)
    img.save(os.path.join(DATA, os.path.dirname(path), png))
    with open(os.path.join(DATA, path + '.pack'), 'w') as out:
        out.write('\n'.join(lines) + '\n')


def main():
    for path, (hue, entries) in ATLASES.items():
        pack(path, hue, entries)
    # help notice: GameAssets cuts 800x480 from (2, 2)
    help_img = Image.new('RGBA', (804, 484), colour(0.12, 'g', 0))
    word(help_img, (2, 150, 800, 60), 'HOW TO PLAY', (255, 255, 255, 255))
    word(help_img, (2, 230, 800, 30), 'Touch to aim and fire. Drag powers onto the zombies.',
         (255, 255, 255, 255))
    help_img.convert('RGB').save(os.path.join(DATA, 'screen/help.jpg'), quality=90)
    # shade drawn behind popups (the house-ad stand-in's options[0])
    os.makedirs(os.path.join(DATA, 'ads'), exist_ok=True)
    Image.new('RGBA', (16, 16), (0, 0, 0, 153)).save(os.path.join(DATA, 'ads/shade.png'))
    # fonts: libGDX's bundled lsans-15 under the game's names
    with zipfile.ZipFile(GDX_JAR) as jar:
        fnt = jar.read('com/badlogic/gdx/utils/lsans-15.fnt').decode()
        png = jar.read('com/badlogic/gdx/utils/lsans-15.png')
    for name in ('ZombieFont', 'ZombieFont2'):
        with open(os.path.join(DATA, name + '.fnt'), 'w') as out:
            out.write(re.sub(r'file="[^"]*"', 'file="%s.png"' % name, fnt))
        with open(os.path.join(DATA, name + '.png'), 'wb') as out:
            out.write(png)
    # sounds: short silence, mono 44.1 kHz (wav as 16-bit PCM); -R keeps sox's dither repeatable,
    # and the dither is kept: pure digital zeros give an ogg that libGDX decodes to no samples
    os.makedirs(os.path.join(DATA, 'sfx'), exist_ok=True)
    for name, secs in (('music.mp3', 2), ('click.ogg', 0.2), ('explode.ogg', 0.3), ('gun.mp3', 0.2),
                       ('busted.mp3', 0.3), ('coin.wav', 0.2), ('killed.wav', 0.2)):
        bits = ['-b', '16'] if name.endswith('.wav') else []
        subprocess.run(['sox', '-R', '-n', '-r', '44100', '-c', '1'] + bits
                       + [os.path.join(DATA, 'sfx', name), 'trim', '0', str(secs)], check=True)


if __name__ == '__main__':
    main()
