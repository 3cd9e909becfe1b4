/*
 * Holds the player's saved progress as one shared instance, built by init() and read through
 * getInstance(), which is null until init() runs. The constructor loads unlocked modes and levels,
 * gun locks, coins, power levels, level grades, current selections and sound settings from Prefs,
 * and each setter writes its new value straight back to Prefs; save() then calls Prefs.flush.
 * Static helpers manage the sound, rating and network flags inherited from GameSettings, and fixed
 * per-gun tables give shot cost and shop stats.
 */
package com.gw.studioz.zombie.war;

import com.app.core.GameCallback;
import com.app.core.GameSettings;
import com.app.core.Prefs;
import com.gw.studioz.zombie.war.platform.AudioSettings;

public final class GameProgress extends GameSettings {

    public static final int FIRST_DAY = 1;
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    public static final long DAY_DIFF = 86400000l;
    public static final int NOTIF_ID = 191718;
    static {
        ZombieGame.initConfig();
    }
    /** The preferences file Prefs writes, which the Android receivers read. */
    public static final String PREFS_NAME = gameName;
    private static GameProgress instance;

    public static final String MISSING_MSG = "Those zombies are Missing You !!! ";

    /**
     * Array sizes used in the constructor; gunCount matches the five entries of weaponDamage and
     * shotIntervals.
     */
    private final int modeCount = 2;
    private final int levelsPerMode = 8;
    private final int gunCount = 5;

    private final int firstLevel = 1;
    /**
     * firstGun - 1 gives gun 0, the default for CURRENT_GUN.
     */
    private final int firstGun = 1;

    public int maxUnlockedMode;

    public int[] currentLevels;
    public int[] maxLevelPerMode;

    /**
     * Indexed by gun 0..4; these two tables are fixed in code and never saved.
     */
    public float[] weaponDamage;
    public float[] shotIntervals;
    /**
     * A 3 × 3 table read and written as [gun][loc]; each entry is saved under POWER_LVL_ plus both
     * digits, so [1][2] uses POWER_LVL_12.
     */
    private int[][] powerLevels;
    /**
     * Indexed [mode][level]; "" means no grade yet.
     */
    public String[][] levelRecords;
    public boolean[] gunLocked;

    public int currentMode;
    public int currentGun;
    public GameCallback gameCallback;

    public AudioSettings audioSettings;

    public long totalCoins;

    private GameProgress() {

        currentLevels = new int[modeCount];
        maxLevelPerMode = new int[modeCount];
        weaponDamage = new float[] {.4f,.7f,1.0f,1.5f,2.0f};
        shotIntervals = new float[] {150f,175f,200f,200f, 300f};
        powerLevels = new int[3][3];
        levelRecords = new String[modeCount][levelsPerMode];
        gunLocked = new boolean[gunCount];
        audioSettings = new AudioSettings();
        new Prefs(gameName);
        maxUnlockedMode = Prefs.getInt("MAX_UN_MODE", 0);
        for(int i = 0 ; i < modeCount;i++) {
            maxLevelPerMode[i] = Prefs.getInt("MAX_UN_LEVEL_"+i, 0);
        }
        for (int i = 0; i < gunLocked.length; i++) {
            // Gun 0 defaults to unlocked and guns 1..4 to locked, so a fresh install can always
            // select gun 0.
            if(i==0) gunLocked[i] = Prefs.getBoolean("GUN_LOCKED" + i, false);
            else gunLocked[i] = Prefs.getBoolean("GUN_LOCKED" + i, true);
        }

        totalCoins = Prefs.getLong("TOTAL_COINS_COLLECTED", 0l);

        for (int i = 0; i < powerLevels.length; i++)
            for (int j = 0; j < powerLevels[i].length; j++) {
                // Column 0 of each row starts at 1 and the other columns at 0.
                if(j==0) powerLevels[i][j] = Prefs.getInt("POWER_LVL_" + i + j, 1);
                else powerLevels[i][j] = Prefs.getInt("POWER_LVL_" + i + j, 0);
            }

        for (int i = 0; i < levelRecords.length; i++)
            for (int j = 0; j < levelRecords[i].length; j++) {
                // "" means no record yet, and recordLevelGrade relies on that.
                levelRecords[i][j] = Prefs.getString("LVL_RECORD_" + i + j, "");
            }

        // The setters write each loaded value back to Prefs, so a fresh install's defaults get
        // stored too.
        setCurrentMode(Prefs.getInt("CURRENT_MODE", 0));

        for (int i = 0; i < modeCount; i++) {
            setCurrentLevel(i, Prefs.getInt("CURRENT_LEVEL_" + i, 0));
        }

        setCurrentGun(Prefs.getInt("CURRENT_GUN", firstGun-1));

        // Music and both effect flags share one saved value, here and in setEffectsEnabled.
        musicEnabled = playEffects = canPlayEffects = Prefs.getBoolean("CAN_PLAY_EFFECTS", true);
        volume = Prefs.getFloat("VOLUME_LEVEL");
        rated = Prefs.getBoolean("RATED", false);
        completions = Prefs.getInt("NO_OF_COMPLETION", 0);
    }

    public static GameProgress getInstance() {
        return instance;
    }

    /**
     * Each call rebuilds the instance from Prefs and replaces the previous one.
     */
    public static void init() {

        instance = new GameProgress();
    }

    public static void setNetworkAvailable(boolean available) {
        networkAvailable = available;
    }

    public static boolean canRate() {
        // The network part comes from the last setNetworkAvailable call, which AdManager.isOnline
        // makes on every check; rateDismissed is not saved in this class.
        return networkAvailable && !rated && !rateDismissed;
    }

    public static void save() {
        Prefs.flush();
    }

    public static void markRated() {
        rated = true;
        Prefs.putBoolean("RATED", rated);
    }

    public static void incrementCompletion() {
        completions++;
        Prefs.putInt("NO_OF_COMPLETION", completions);
    }

    public static void setVolume(float setVolume) {
        volume = setVolume;
        Prefs.putFloat("VOLUME_LEVEL", volume);
    }

    public static void setEffectsEnabled(boolean setEffectsEnabled) {
        musicEnabled = playEffects = canPlayEffects = setEffectsEnabled;
        Prefs.putBoolean("CAN_PLAY_EFFECTS", canPlayEffects);
    }

    /**
     * Coins each shot of gun 0..4 costs: 0, 5, 10, 15, 20. Anything else costs 0.
     */
    public static int getShotCost(int gun) {
        switch (gun) {
            case 0:
                return 0;
            case 1:
                return 5;
            case 2:
                return 10;
            case 3:
                return 15;
            case 4:
                return 20;
            default:
                return 0;
        }

    }

    public static int getLevelCount() {
        // Same value as levelsPerMode.
        return (8);
    }

    public final void increasePowerLevel(int gun, int loc) {
        // No upper limit; gun and loc must each be 0..2 or the array access throws.
        powerLevels[gun][loc]++;
        Prefs.putInt("POWER_LVL_" + gun + loc, powerLevels[gun][loc]);
    }

    public final int getPowerLevel(int gun, int loc) {
        return powerLevels[gun][loc];
    }

    public final boolean isPowerUnset(int gun) {
        // Reads row 0 at column gun, so gun must be 0..2; with default values only columns 1 and 2
        // are unset.
        return powerLevels[0][gun] == 0;
    }

    public final void recordLevelGrade(int mode, int lvl, String grade) {
        // mode must be 0..1 and lvl 0..7.
        String currentRecord = levelRecords[mode][lvl];
        // A new grade replaces the record only if it sorts lower as a string, so "A" beats "B".
        if("".equals(currentRecord)){
            levelRecords[mode][lvl] = grade;
            Prefs.putString("LVL_RECORD_" + mode + lvl, levelRecords[mode][lvl]);
        } else if(currentRecord.compareTo(grade)>0) {
            levelRecords[mode][lvl] = grade;
            Prefs.putString("LVL_RECORD_" + mode + lvl, levelRecords[mode][lvl]);
        }
    }

    public final boolean isLevelUnlocked(int mode, int l) {

        // Level 0 (and any negative level) is open without reading mode; levels 1..7 need
        // maxLevelPerMode[mode] ≥ l; 8 and up are never open. With maxLevelPerMode[0] = 3, levels
        // 0..3 are open and 4 is not.
        return ((l <= levelsPerMode - 1) && (l <= 0 || maxLevelPerMode[mode] >= l ));
    }

    public final boolean isModeUnlocked(int mode) {

        // Mode 0 is always open, mode 1 needs maxUnlockedMode ≥ 1, and higher modes are closed.
        return ((mode <= modeCount - 1) && (mode <= 0 || maxUnlockedMode >= mode ));
    }

    public final int selectNextGun(int select, int currentGun) {
        // Steps one gun at a time (select 1 forward, -1 back, wrapping at both ends) for at most
        // gunCount steps, then saves and returns the first unlocked gun. From gun 4 going forward
        // with gun 0 unlocked, one step wraps to 0; if only the starting gun is unlocked, the
        // fifth step lands on it again. Any other select never moves, and when no unlocked gun is
        // reached it returns 0 without saving.
        int i = 0;
        while(i<gunCount){
            switch (select) {
                case 1:
                    if(currentGun+1<gunCount) {
                        currentGun += 1;
                    } else currentGun = 0;
                    break;

                case -1:
                    if(currentGun-1>=0) {
                        currentGun -= 1;
                    } else currentGun = gunCount-1;
                    break;
            }
            if(gunLocked[currentGun]) i++;
            else {
                setCurrentGun(currentGun);
                return currentGun;
            }
        }
        return 0;
    }

    /**
     * Stat 0..2 of a gun, as the shop's damage, fire-rate and cost bars show it. Any unlisted
     * pair gives 0.
     */
    public static float getGunStat(int gun, int stat) {
        switch (gun) {
            case 0:
                switch (stat) {
                    case 0:
                        return 0.2f;
                    case 1:
                        return 0.9f;
                    case 2:
                        return 0.0f;
                }
                break;
            case 1:
                switch (stat) {
                    case 0:
                        return .4f;
                    case 1:
                        return .9f;
                    case 2:
                        return .2f;
                }
                break;
            case 2:
                switch (stat) {
                    case 0:
                        return .6f;
                    case 1:
                        return .7f;
                    case 2:
                        return .3f;
                }
                break;
            case 3:
                switch (stat) {
                    case 0:
                        return .8f;
                    case 1:
                        return .6f;
                    case 2:
                        return .4f;
                }
                break;
            case 4:
                switch (stat) {
                    case 0:
                        return .9f;
                    case 1:
                        return .4f;
                    case 2:
                        return .6f;
                }
                break;
        }
        return 0.0f;
    }

    public final void setCurrentGun(int currentGun) {
        // No range check; the constructor also calls this to restore the saved choice.
        this.currentGun = currentGun;
        Prefs.putInt("CURRENT_GUN", this.currentGun);
    }

    public final void setCurrentLevel(int mode, int level) {
        currentLevels[mode] = level;
        Prefs.putInt("CURRENT_LEVEL_" + mode, currentLevels[mode]);
    }

    public final void setCurrentMode(int mode) {
        currentMode = mode;
        Prefs.putInt("CURRENT_MODE", currentMode);
    }

    public final void addCoins(long coins) {
        // A negative amount subtracts; nothing keeps the total at or above zero.
        totalCoins+=coins;
        Prefs.putLong("TOTAL_COINS_COLLECTED",totalCoins);
    }
}
