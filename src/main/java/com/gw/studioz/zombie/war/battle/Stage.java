/*
 * Builds the setup for one battle stage: a time limit, the active spawn slots with their quotas
 * and speeds, and a jagged array of obstacle values, all chosen by level, phase and variant. The
 * constructor stores the caller's zombie list and picks health and damage tables by variant. It
 * then calls computeSpawns twice, first for FINAL (the starting value of phase) and then for
 * INITIAL, and keeps the sum of the two totals. computeSpawns rewrites the public fields in place
 * from the private level, the public phase and the public variant, so a caller sets phase first,
 * then calls it, then reads the fields. The inner comparator orders zombies by position, and Phase
 * holds the two phase codes used as case labels.
 */
package com.gw.studioz.zombie.war.battle;

import com.gw.studioz.zombie.war.GameAssets;
import java.util.ArrayList;
import java.util.Comparator;

public final class Stage {
    /**
     * Because the constructor's first setup pass is a FINAL one, this is 0 right after
     * construction for levels 0 to 7; for any other level it is 0 only as the long default.
     */
    public long lastSpawn;
    /**
     * Equals obstacles.length after every setup that picks variant 0 or 1. For any other variant
     * it keeps its previous value, which is 0 right after construction.
     */
    public int obstacleCount;
    /**
     * Each setup allocates a new outer array and new rows, so earlier rows are dropped. Rows
     * differ in length (4, 6, 8, 10 or 12 values, always an even count), so code that reads a row
     * has to use that row's own length. It stays null if every setup so far ran with a variant
     * other than 0 or 1.
     */
    public float[][] obstacles;
    /**
     * Set per phase. For each of levels 0 to 7 the FINAL value is below the INITIAL one, for
     * example 900 then 650 on level 0 and 750 then 525 on level 7. An unknown level or phase
     * leaves the previous value, which is 0 after construction.
     */
    public long timeLimit;
    public final int[] rewards = new int[]{10, 15, 20, 25, 50};
    /**
     * spawnQuotas and spawnSpeeds get their length from rewards when the field is initialised,
     * which is 5. Every index in spawnSlots must stay below 5, or the assignments in computeSpawns
     * throw ArrayIndexOutOfBoundsException. Editing rewards later does not resize these arrays.
     */
    public int[] spawnQuotas = new int[this.rewards.length];
    /**
     * Indexed by slot id, like spawnQuotas. A setup writes only the entries its spawnSlots name,
     * so the other entries keep whatever an earlier setup stored, which is 0.0 after construction.
     */
    public float[] spawnSpeeds = new float[this.rewards.length];
    private final int defaultSlots = 5;
    /**
     * Slot ids for the current phase, always the consecutive run from 0: two ids for levels 0 to
     * 2, three for levels 3 to 5 and four for levels 6 and 7. Stays null if no setup has matched a
     * level and a phase.
     */
    public int[] spawnSlots;
    /**
     * Same length as spawnSlots. It is reallocated on each setup, so each phase starts with every
     * count at zero.
     */
    public int[] spawnCounts;
    private final int maxSpawnCount = 20;
    public int currentType;
    public int spawned;
    public boolean completed;
    /**
     * Read from GameAssets.instance once, when the stage is built. If that static field is later
     * given a new object, this field still holds the old one.
     */
    public GameAssets assets = GameAssets.instance;
    /**
     * The constructor stores the caller's list object itself, so additions or removals made
     * through either reference are seen through both.
     */
    public ArrayList<Zombie> zombies;
    /**
     * Each stage gets its own comparator instance of the inner class below. It casts both
     * arguments to Zombie, so sorting a list that holds other element types throws
     * ClassCastException.
     */
    public Comparator<Zombie> depthOrder = new DrawOrderComparator();
    /**
     * The codes are plain int constants, so they can serve as case labels in computeSpawns' switch
     * statements. A phase value such as 0 or 3 matches no case, and computeSpawns then configures
     * nothing and returns 0.
     */
    public static final class Phase {
        public static final int INITIAL = 1;
        public static final int FINAL = 2;
        /**
         * Kept private, so callers only ever see the copy handed out by values().
         */
        private static final int[] ALL = new int[]{INITIAL, FINAL};

        /**
         * Returns a fresh clone on each call. If a caller writes values()[0] = 5, the next call
         * still returns {1, 2}.
         */
        public static int[] values() {
            return ALL.clone();
        }

        /**
         * Every member is static, so nothing here needs an instance. Because the class is final it
         * cannot be subclassed.
         */
        protected Phase() {
        }
    }
    /**
     * Starts as 2, which is FINAL, so the constructor's first computeSpawns call sets up the FINAL
     * phase before the constructor switches this to INITIAL.
     */
    public int phase = 2;
    /**
     * Reset to 0 at the top of each computeSpawns call and then refilled. It holds the sum of all
     * five spawnQuotas entries from the latest call.
     */
    public int totalSpawns;
    /**
     * Written once, in the constructor, as the FINAL total plus the INITIAL total; later
     * computeSpawns calls do not change it. For level 5 the FINAL pass gives 50 + 65 + 50 = 165
     * and the INITIAL pass gives 65 + 65 + 50 = 180, so this holds 345.
     */
    int combinedSpawns;
    /**
     * Set only in the constructor and read only by the outer switch of computeSpawns. Values 0 to
     * 7 have setups; any other value leaves every setup field untouched and makes computeSpawns
     * return 0.
     */
    private int level;
    /**
     * Chooses the obstacle layout on every computeSpawns call, but chooses the health and damage
     * tables only at construction. Changing it later therefore swaps the obstacles without
     * touching healths or damages.
     */
    public int variant;
    public float[] healths;
    public float[] damages;

    /**
     * Order matters here: the tables are picked first, then the setup runs for FINAL and then for
     * INITIAL. When construction ends, timeLimit, spawnSlots, spawnQuotas, spawnSpeeds and
     * obstacles describe the INITIAL phase.
     */
    public Stage(final int stageVariant, final int levelIn, final ArrayList<Zombie> warRivals) {
        // Keeps the caller's list object, not a copy.
        this.zombies = warRivals;
        this.variant = stageVariant;
        this.level = levelIn;
        // Only variants 0 and 1 set healths and damages. Any other variant leaves both null.
        switch (stageVariant) {
            case 0:
                // Each array has five entries, the same count as rewards.
                this.healths = new float[]{1.0F, 2.0F, 2.8F, 4.0F, 5.0F};
                this.damages = new float[]{2.0F, 3.0F, 4.0F, 5.0F, 10.0F};
                break;
            case 1:
                // At every index, variant 1's health and damage are higher than variant 0's, for
                // example 1.7 against 1.0 health at the first index and 12 against 10 damage at
                // the last.
                this.healths = new float[]{1.7F, 2.8F, 3.7F, 5.0F, 6.0F};
                this.damages = new float[]{3.0F, 4.0F, 5.0F, 7.0F, 12.0F};
                break;
            default:
                break;
        }

        // phase still holds its starting value 2 here, so this call configures FINAL and a1 is the
        // FINAL total. For level 0 that is 20 + 25 = 45.
        final int a1 = this.computeSpawns();
        // Switching before the second call makes INITIAL the phase that is left configured when
        // the constructor returns.
        this.phase = Phase.INITIAL;
        // The INITIAL pass overwrites the same slot entries the FINAL pass wrote, so quotas and
        // speeds now hold INITIAL's numbers. For level 0 combinedSpawns is 45 + 45 = 90; for an
        // unknown level both calls return 0, so it is 0.
        this.combinedSpawns = a1 + this.computeSpawns();
    }

    // Sets up the current phase of the level and returns the sum of all spawn quotas.
    public final int computeSpawns() {
        // This reset is needed because every branch adds into totalSpawns with +=. Without it, a
        // second call on level 0 would return 90 instead of 45.
        this.totalSpawns = 0;
        // Each level case holds a nested switch on phase and, inside it, a switch on variant. A
        // level outside 0 to 7 skips everything, and the method returns 0 with all other fields as
        // they were.
        switch (this.level) {
            // Level 0 uses slots 0 and 1 with quotas 20 and 25 and speeds 50 and 60 in both
            // phases. Only the time limit and the obstacles differ between the phases.
            case 0:
                // A phase value other than 1 or 2 matches neither case, so nothing is set and 0 is
                // returned.
                switch (this.phase) {
                    case Phase.INITIAL:
                        this.timeLimit = 900L;
                        this.spawnSlots = new int[]{0, 1};
                        // Must come after the spawnSlots assignment, because its length is read
                        // from the new array.
                        this.spawnCounts = new int[this.spawnSlots.length];
                        this.spawnQuotas[this.spawnSlots[0]] = 20;
                        this.spawnQuotas[this.spawnSlots[1]] = 25;
                        this.spawnSpeeds[this.spawnSlots[0]] = 50.0F;
                        this.spawnSpeeds[this.spawnSlots[1]] = 60.0F;
                        // The variant picks the obstacle layout. Any value other than 0 or 1
                        // leaves obstacles and obstacleCount as the previous call set them, which
                        // is null and 0 right after construction.
                        switch (this.variant) {
                            case 0:
                                this.obstacleCount = 4;
                                // The outer array is sized from obstacleCount, and every index
                                // below it is filled on the next lines, so no row is left null.
                                this.obstacles = new float[this.obstacleCount][];
                                // Rows 0 and 1 share their first six values and differ only in the
                                // last four; rows 2 and 3 share their first four values.
                                this.obstacles[0] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 325.0F, 150.0F, 325.0F, 60.0F};
                                this.obstacles[1] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 375.0F, 150.0F, 375.0F, 70.0F};
                                this.obstacles[2] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 150.0F, 430.0F, 150.0F, 430.0F, 75.0F};
                                this.obstacles[3] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 100.0F, 475.0F, 100.0F, 475.0F, 80.0F};
                                break;
                            case 1:
                                this.obstacleCount = 2;
                                this.obstacles = new float[this.obstacleCount][];
                                // Variant 1 on level 0 gets only two rows, each of ten values.
                                this.obstacles[0] = new float[]{0.0F, 180.0F, 150.0F, 180.0F, 150.0F, 150.0F, 300.0F, 150.0F, 300.0F, 75.0F};
                                this.obstacles[1] = new float[]{800.0F, 300.0F, 700.0F, 300.0F, 700.0F, 150.0F, 450.0F, 150.0F, 450.0F, 100.0F};
                                break;
                            default:
                                break;
                        }

                        // Adds all five quota entries, not only the ones listed in spawnSlots, so
                        // an entry left by another setup would count too. Here the sum is 20 + 25
                        // + 0 + 0 + 0 = 45 while slots 2 to 4 are still zero, as they are after
                        // construction.
                        for (int i = 0; i < this.spawnQuotas.length; ++i) {
                            this.totalSpawns += this.spawnQuotas[i];
                        }
                        // Without this break, control would fall into the FINAL case and overwrite
                        // the INITIAL setup with FINAL's values.
                        break;
                    case Phase.FINAL:
                        // FINAL on level 0 gets 650 against 900 for INITIAL, with the same quotas
                        // and speeds.
                        this.timeLimit = 650L;
                        this.spawnSlots = new int[]{0, 1};
                        this.spawnCounts = new int[this.spawnSlots.length];
                        this.spawnQuotas[this.spawnSlots[0]] = 20;
                        this.spawnQuotas[this.spawnSlots[1]] = 25;
                        this.spawnSpeeds[this.spawnSlots[0]] = 50.0F;
                        this.spawnSpeeds[this.spawnSlots[1]] = 60.0F;
                        switch (this.variant) {
                            case 0:
                                // The first four rows match INITIAL's variant 0 rows, and two
                                // 12-value rows are appended as rows 4 and 5.
                                this.obstacleCount = 6;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 325.0F, 150.0F, 325.0F, 60.0F};
                                this.obstacles[1] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 375.0F, 150.0F, 375.0F, 70.0F};
                                this.obstacles[2] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 150.0F, 430.0F, 150.0F, 430.0F, 75.0F};
                                this.obstacles[3] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 100.0F, 475.0F, 100.0F, 475.0F, 80.0F};
                                this.obstacles[4] = new float[]{400.0F, 480.0F, 400.0F, 300.0F, 250.0F, 300.0F, 250.0F, 100.0F, 325.0F, 100.0F, 325.0F, 60.0F};
                                this.obstacles[5] = new float[]{400.0F, 480.0F, 400.0F, 300.0F, 550.0F, 300.0F, 550.0F, 100.0F, 375.0F, 100.0F, 375.0F, 70.0F};
                                break;
                            case 1:
                                // Keeps INITIAL's two variant 1 rows and appends an 8-value row.
                                this.obstacleCount = 3;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 180.0F, 150.0F, 180.0F, 150.0F, 150.0F, 300.0F, 150.0F, 300.0F, 75.0F};
                                this.obstacles[1] = new float[]{800.0F, 300.0F, 700.0F, 300.0F, 700.0F, 150.0F, 450.0F, 150.0F, 450.0F, 100.0F};
                                this.obstacles[2] = new float[]{475.0F, 480.0F, 475.0F, 350.0F, 350.0F, 350.0F, 350.0F, 100.0F};
                                break;
                            default:
                                break;
                        }

                        // Same sum as INITIAL, 45 on level 0, because both phases use identical
                        // quotas.
                        for (int i = 0; i < this.spawnQuotas.length; ++i) {
                            this.totalSpawns += this.spawnQuotas[i];
                        }

                        // Only the FINAL branches clear lastSpawn, so the first spawn of that phase is
                        // due at once. Moving to INITIAL keeps the last spawn time.
                        this.lastSpawn = 0L;
                }
                break;
            // Level 1 keeps two slots but raises the quotas to 30 and 40 and the speeds to 55 and
            // 65. The total is 70 in each phase, so combinedSpawns is 140.
            case 1:
                switch (this.phase) {
                    case Phase.INITIAL:
                        this.timeLimit = 900L;
                        this.spawnSlots = new int[]{0, 1};
                        this.spawnCounts = new int[this.spawnSlots.length];
                        this.spawnQuotas[this.spawnSlots[0]] = 30;
                        this.spawnQuotas[this.spawnSlots[1]] = 40;
                        this.spawnSpeeds[this.spawnSlots[0]] = 55.0F;
                        this.spawnSpeeds[this.spawnSlots[1]] = 65.0F;
                        switch (this.variant) {
                            case 0:
                                this.obstacleCount = 4;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 325.0F, 150.0F, 325.0F, 60.0F};
                                this.obstacles[1] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 375.0F, 150.0F, 375.0F, 70.0F};
                                this.obstacles[2] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 150.0F, 430.0F, 150.0F, 430.0F, 75.0F};
                                this.obstacles[3] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 100.0F, 475.0F, 100.0F, 475.0F, 80.0F};
                                break;
                            case 1:
                                // Variant 1 now has three rows: a new row is inserted at index 1,
                                // between the two rows that level 0 used.
                                this.obstacleCount = 3;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 180.0F, 150.0F, 180.0F, 150.0F, 150.0F, 300.0F, 150.0F, 300.0F, 75.0F};
                                this.obstacles[1] = new float[]{0.0F, 350.0F, 150.0F, 350.0F, 150.0F, 150.0F, 350.0F, 150.0F, 350.0F, 100.0F};
                                this.obstacles[2] = new float[]{800.0F, 300.0F, 700.0F, 300.0F, 700.0F, 150.0F, 450.0F, 150.0F, 450.0F, 100.0F};
                                break;
                            default:
                                break;
                        }

                        // 30 + 40 = 70, with slots 2 to 4 still zero.
                        for (int i = 0; i < this.spawnQuotas.length; ++i) {
                            this.totalSpawns += this.spawnQuotas[i];
                        }
                        break;
                    case Phase.FINAL:
                        // The same 650 as level 0's FINAL phase; only the quotas, speeds and
                        // variant 1 obstacles differ.
                        this.timeLimit = 650L;
                        this.spawnSlots = new int[]{0, 1};
                        this.spawnCounts = new int[this.spawnSlots.length];
                        this.spawnQuotas[this.spawnSlots[0]] = 30;
                        this.spawnQuotas[this.spawnSlots[1]] = 40;
                        this.spawnSpeeds[this.spawnSlots[0]] = 55.0F;
                        this.spawnSpeeds[this.spawnSlots[1]] = 65.0F;
                        switch (this.variant) {
                            case 0:
                                this.obstacleCount = 6;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 325.0F, 150.0F, 325.0F, 60.0F};
                                this.obstacles[1] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 375.0F, 150.0F, 375.0F, 70.0F};
                                this.obstacles[2] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 150.0F, 430.0F, 150.0F, 430.0F, 75.0F};
                                this.obstacles[3] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 100.0F, 475.0F, 100.0F, 475.0F, 80.0F};
                                this.obstacles[4] = new float[]{400.0F, 480.0F, 400.0F, 300.0F, 250.0F, 300.0F, 250.0F, 100.0F, 325.0F, 100.0F, 325.0F, 60.0F};
                                this.obstacles[5] = new float[]{400.0F, 480.0F, 400.0F, 300.0F, 550.0F, 300.0F, 550.0F, 100.0F, 375.0F, 100.0F, 375.0F, 70.0F};
                                break;
                            case 1:
                                // FINAL appends the 8-value row that level 0's FINAL phase also
                                // adds, giving four rows.
                                this.obstacleCount = 4;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 180.0F, 150.0F, 180.0F, 150.0F, 150.0F, 300.0F, 150.0F, 300.0F, 75.0F};
                                this.obstacles[1] = new float[]{0.0F, 350.0F, 150.0F, 350.0F, 150.0F, 150.0F, 350.0F, 150.0F, 350.0F, 100.0F};
                                this.obstacles[2] = new float[]{800.0F, 300.0F, 700.0F, 300.0F, 700.0F, 150.0F, 450.0F, 150.0F, 450.0F, 100.0F};
                                this.obstacles[3] = new float[]{475.0F, 480.0F, 475.0F, 350.0F, 350.0F, 350.0F, 350.0F, 100.0F};
                                break;
                            default:
                                break;
                        }

                        // 70 again, because FINAL uses the same quotas.
                        for (int i = 0; i < this.spawnQuotas.length; ++i) {
                            this.totalSpawns += this.spawnQuotas[i];
                        }

                        this.lastSpawn = 0L;
                }
                break;
            // Level 2 uses quotas 60 and 50 with speeds 65 and 75 in both phases, totalling 110 in
            // each. FINAL's time limit drops to 500.
            case 2:
                switch (this.phase) {
                    case Phase.INITIAL:
                        this.timeLimit = 900L;
                        this.spawnSlots = new int[]{0, 1};
                        this.spawnCounts = new int[this.spawnSlots.length];
                        this.spawnQuotas[this.spawnSlots[0]] = 60;
                        this.spawnQuotas[this.spawnSlots[1]] = 50;
                        this.spawnSpeeds[this.spawnSlots[0]] = 65.0F;
                        this.spawnSpeeds[this.spawnSlots[1]] = 75.0F;
                        switch (this.variant) {
                            case 0:
                                // Unlike levels 0 and 1, INITIAL variant 0 here already has all
                                // six rows, the same layout FINAL uses.
                                this.obstacleCount = 6;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 325.0F, 150.0F, 325.0F, 60.0F};
                                this.obstacles[1] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 375.0F, 150.0F, 375.0F, 70.0F};
                                this.obstacles[2] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 150.0F, 430.0F, 150.0F, 430.0F, 75.0F};
                                this.obstacles[3] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 100.0F, 475.0F, 100.0F, 475.0F, 80.0F};
                                this.obstacles[4] = new float[]{400.0F, 480.0F, 400.0F, 300.0F, 250.0F, 300.0F, 250.0F, 100.0F, 325.0F, 100.0F, 325.0F, 60.0F};
                                this.obstacles[5] = new float[]{400.0F, 480.0F, 400.0F, 300.0F, 550.0F, 300.0F, 550.0F, 100.0F, 375.0F, 100.0F, 375.0F, 70.0F};
                                break;
                            case 1:
                                this.obstacleCount = 4;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 180.0F, 150.0F, 180.0F, 150.0F, 150.0F, 300.0F, 150.0F, 300.0F, 75.0F};
                                this.obstacles[1] = new float[]{0.0F, 350.0F, 150.0F, 350.0F, 150.0F, 150.0F, 350.0F, 150.0F, 350.0F, 100.0F};
                                this.obstacles[2] = new float[]{800.0F, 300.0F, 700.0F, 300.0F, 700.0F, 150.0F, 450.0F, 150.0F, 450.0F, 100.0F};
                                // A new 6-value row. Variant 1 on levels 3 to 7 also uses it at
                                // index 3, in both phases.
                                this.obstacles[3] = new float[]{800.0F, 180.0F, 400.0F, 180.0F, 400.0F, 100.0F};
                                break;
                            default:
                                break;
                        }

                        // 60 + 50 = 110.
                        for (int i = 0; i < this.spawnQuotas.length; ++i) {
                            this.totalSpawns += this.spawnQuotas[i];
                        }
                        break;
                    case Phase.FINAL:
                        // 500 against 900 for INITIAL, the lowest FINAL limit so far; level 3 uses
                        // it too.
                        this.timeLimit = 500L;
                        this.spawnSlots = new int[]{0, 1};
                        this.spawnCounts = new int[this.spawnSlots.length];
                        this.spawnQuotas[this.spawnSlots[0]] = 60;
                        this.spawnQuotas[this.spawnSlots[1]] = 50;
                        this.spawnSpeeds[this.spawnSlots[0]] = 65.0F;
                        this.spawnSpeeds[this.spawnSlots[1]] = 75.0F;
                        switch (this.variant) {
                            case 0:
                                this.obstacleCount = 6;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 325.0F, 150.0F, 325.0F, 60.0F};
                                this.obstacles[1] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 375.0F, 150.0F, 375.0F, 70.0F};
                                this.obstacles[2] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 150.0F, 430.0F, 150.0F, 430.0F, 75.0F};
                                this.obstacles[3] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 100.0F, 475.0F, 100.0F, 475.0F, 80.0F};
                                this.obstacles[4] = new float[]{400.0F, 480.0F, 400.0F, 300.0F, 250.0F, 300.0F, 250.0F, 100.0F, 325.0F, 100.0F, 325.0F, 60.0F};
                                this.obstacles[5] = new float[]{400.0F, 480.0F, 400.0F, 300.0F, 550.0F, 300.0F, 550.0F, 100.0F, 375.0F, 100.0F, 375.0F, 70.0F};
                                break;
                            case 1:
                                this.obstacleCount = 5;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 180.0F, 150.0F, 180.0F, 150.0F, 150.0F, 300.0F, 150.0F, 300.0F, 75.0F};
                                this.obstacles[1] = new float[]{0.0F, 350.0F, 150.0F, 350.0F, 150.0F, 150.0F, 350.0F, 150.0F, 350.0F, 100.0F};
                                this.obstacles[2] = new float[]{800.0F, 300.0F, 700.0F, 300.0F, 700.0F, 150.0F, 450.0F, 150.0F, 450.0F, 100.0F};
                                this.obstacles[3] = new float[]{800.0F, 180.0F, 400.0F, 180.0F, 400.0F, 100.0F};
                                // Row 4 is the 8-value row that the FINAL phases of levels 0 and 1
                                // also append, so FINAL again keeps INITIAL's rows and adds one.
                                this.obstacles[4] = new float[]{475.0F, 480.0F, 475.0F, 350.0F, 350.0F, 350.0F, 350.0F, 100.0F};
                                break;
                            default:
                                break;
                        }

                        // 110 again; both phases share the same quotas.
                        for (int i = 0; i < this.spawnQuotas.length; ++i) {
                            this.totalSpawns += this.spawnQuotas[i];
                        }

                        this.lastSpawn = 0L;
                }
                break;
            // Level 3 adds slot 2: quotas 50, 65 and 40 total 155 in each phase. FINAL raises the
            // speeds of slots 1 and 2 from 65 and 60 to 70 and 65.
            case 3:
                switch (this.phase) {
                    case Phase.INITIAL:
                        this.timeLimit = 900L;
                        // Three ids now, so spawnCounts gets length 3 and a third quota and speed
                        // are written.
                        this.spawnSlots = new int[]{0, 1, 2};
                        this.spawnCounts = new int[this.spawnSlots.length];
                        this.spawnQuotas[this.spawnSlots[0]] = 50;
                        this.spawnQuotas[this.spawnSlots[1]] = 65;
                        this.spawnQuotas[this.spawnSlots[2]] = 40;
                        this.spawnSpeeds[this.spawnSlots[0]] = 75.0F;
                        this.spawnSpeeds[this.spawnSlots[1]] = 65.0F;
                        this.spawnSpeeds[this.spawnSlots[2]] = 60.0F;
                        switch (this.variant) {
                            case 0:
                                this.obstacleCount = 4;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 325.0F, 150.0F, 325.0F, 60.0F};
                                this.obstacles[1] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 375.0F, 150.0F, 375.0F, 70.0F};
                                this.obstacles[2] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 150.0F, 430.0F, 150.0F, 430.0F, 75.0F};
                                this.obstacles[3] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 100.0F, 475.0F, 100.0F, 475.0F, 80.0F};
                                break;
                            case 1:
                                // Variant 1 reuses level 2's INITIAL four-row layout.
                                this.obstacleCount = 4;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 180.0F, 150.0F, 180.0F, 150.0F, 150.0F, 300.0F, 150.0F, 300.0F, 75.0F};
                                this.obstacles[1] = new float[]{0.0F, 350.0F, 150.0F, 350.0F, 150.0F, 150.0F, 350.0F, 150.0F, 350.0F, 100.0F};
                                this.obstacles[2] = new float[]{800.0F, 300.0F, 700.0F, 300.0F, 700.0F, 150.0F, 450.0F, 150.0F, 450.0F, 100.0F};
                                this.obstacles[3] = new float[]{800.0F, 180.0F, 400.0F, 180.0F, 400.0F, 100.0F};
                                break;
                            default:
                                break;
                        }

                        // 50 + 65 + 40 = 155, with slots 3 and 4 still zero.
                        for (int i = 0; i < this.spawnQuotas.length; ++i) {
                            this.totalSpawns += this.spawnQuotas[i];
                        }
                        break;
                    case Phase.FINAL:
                        this.timeLimit = 500L;
                        this.spawnSlots = new int[]{0, 1, 2};
                        this.spawnCounts = new int[this.spawnSlots.length];
                        this.spawnQuotas[this.spawnSlots[0]] = 50;
                        this.spawnQuotas[this.spawnSlots[1]] = 65;
                        this.spawnQuotas[this.spawnSlots[2]] = 40;
                        this.spawnSpeeds[this.spawnSlots[0]] = 75.0F;
                        // These two speeds are the only values that differ from INITIAL on this
                        // level, apart from the time limit and obstacles.
                        this.spawnSpeeds[this.spawnSlots[1]] = 70.0F;
                        this.spawnSpeeds[this.spawnSlots[2]] = 65.0F;
                        switch (this.variant) {
                            case 0:
                                this.obstacleCount = 6;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 325.0F, 150.0F, 325.0F, 60.0F};
                                this.obstacles[1] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 375.0F, 150.0F, 375.0F, 70.0F};
                                this.obstacles[2] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 150.0F, 430.0F, 150.0F, 430.0F, 75.0F};
                                this.obstacles[3] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 100.0F, 475.0F, 100.0F, 475.0F, 80.0F};
                                this.obstacles[4] = new float[]{400.0F, 480.0F, 400.0F, 300.0F, 250.0F, 300.0F, 250.0F, 100.0F, 325.0F, 100.0F, 325.0F, 60.0F};
                                this.obstacles[5] = new float[]{400.0F, 480.0F, 400.0F, 300.0F, 550.0F, 300.0F, 550.0F, 100.0F, 375.0F, 100.0F, 375.0F, 70.0F};
                                break;
                            case 1:
                                // Five rows: INITIAL's four plus the appended 8-value row.
                                this.obstacleCount = 5;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 180.0F, 150.0F, 180.0F, 150.0F, 150.0F, 300.0F, 150.0F, 300.0F, 75.0F};
                                this.obstacles[1] = new float[]{0.0F, 350.0F, 150.0F, 350.0F, 150.0F, 150.0F, 350.0F, 150.0F, 350.0F, 100.0F};
                                this.obstacles[2] = new float[]{800.0F, 300.0F, 700.0F, 300.0F, 700.0F, 150.0F, 450.0F, 150.0F, 450.0F, 100.0F};
                                this.obstacles[3] = new float[]{800.0F, 180.0F, 400.0F, 180.0F, 400.0F, 100.0F};
                                this.obstacles[4] = new float[]{475.0F, 480.0F, 475.0F, 350.0F, 350.0F, 350.0F, 350.0F, 100.0F};
                                break;
                            default:
                                break;
                        }

                        // 155 again, because the quotas match INITIAL's.
                        for (int i = 0; i < this.spawnQuotas.length; ++i) {
                            this.totalSpawns += this.spawnQuotas[i];
                        }

                        this.lastSpawn = 0L;
                }
                break;
            // Level 4 uses quotas 50, 65 and 50, which total 165 in each phase, with speeds 60, 75
            // and 65 in both. Only the time limit (900, then 700) and the obstacles change between
            // phases.
            case 4:
                switch (this.phase) {
                    case Phase.INITIAL:
                        this.timeLimit = 900L;
                        this.spawnSlots = new int[]{0, 1, 2};
                        this.spawnCounts = new int[this.spawnSlots.length];
                        this.spawnQuotas[this.spawnSlots[0]] = 50;
                        this.spawnQuotas[this.spawnSlots[1]] = 65;
                        this.spawnQuotas[this.spawnSlots[2]] = 50;
                        this.spawnSpeeds[this.spawnSlots[0]] = 60.0F;
                        this.spawnSpeeds[this.spawnSlots[1]] = 75.0F;
                        this.spawnSpeeds[this.spawnSlots[2]] = 65.0F;
                        switch (this.variant) {
                            case 0:
                                this.obstacleCount = 4;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 325.0F, 150.0F, 325.0F, 60.0F};
                                this.obstacles[1] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 375.0F, 150.0F, 375.0F, 70.0F};
                                this.obstacles[2] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 150.0F, 430.0F, 150.0F, 430.0F, 75.0F};
                                this.obstacles[3] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 100.0F, 475.0F, 100.0F, 475.0F, 80.0F};
                                break;
                            case 1:
                                this.obstacleCount = 4;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 180.0F, 150.0F, 180.0F, 150.0F, 150.0F, 300.0F, 150.0F, 300.0F, 75.0F};
                                this.obstacles[1] = new float[]{0.0F, 350.0F, 150.0F, 350.0F, 150.0F, 150.0F, 350.0F, 150.0F, 350.0F, 100.0F};
                                this.obstacles[2] = new float[]{800.0F, 300.0F, 700.0F, 300.0F, 700.0F, 150.0F, 450.0F, 150.0F, 450.0F, 100.0F};
                                this.obstacles[3] = new float[]{800.0F, 180.0F, 400.0F, 180.0F, 400.0F, 100.0F};
                                break;
                            default:
                                break;
                        }

                        // 50 + 65 + 50 = 165.
                        for (int i = 0; i < this.spawnQuotas.length; ++i) {
                            this.totalSpawns += this.spawnQuotas[i];
                        }
                        break;
                    case Phase.FINAL:
                        // 700, higher than the 500 used by levels 2 and 3 for FINAL.
                        this.timeLimit = 700L;
                        this.spawnSlots = new int[]{0, 1, 2};
                        this.spawnCounts = new int[this.spawnSlots.length];
                        this.spawnQuotas[this.spawnSlots[0]] = 50;
                        this.spawnQuotas[this.spawnSlots[1]] = 65;
                        this.spawnQuotas[this.spawnSlots[2]] = 50;
                        this.spawnSpeeds[this.spawnSlots[0]] = 60.0F;
                        this.spawnSpeeds[this.spawnSlots[1]] = 75.0F;
                        this.spawnSpeeds[this.spawnSlots[2]] = 65.0F;
                        switch (this.variant) {
                            case 0:
                                this.obstacleCount = 6;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 325.0F, 150.0F, 325.0F, 60.0F};
                                this.obstacles[1] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 375.0F, 150.0F, 375.0F, 70.0F};
                                this.obstacles[2] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 150.0F, 430.0F, 150.0F, 430.0F, 75.0F};
                                this.obstacles[3] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 100.0F, 475.0F, 100.0F, 475.0F, 80.0F};
                                this.obstacles[4] = new float[]{400.0F, 480.0F, 400.0F, 300.0F, 250.0F, 300.0F, 250.0F, 100.0F, 325.0F, 100.0F, 325.0F, 60.0F};
                                this.obstacles[5] = new float[]{400.0F, 480.0F, 400.0F, 300.0F, 550.0F, 300.0F, 550.0F, 100.0F, 375.0F, 100.0F, 375.0F, 70.0F};
                                break;
                            case 1:
                                this.obstacleCount = 5;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 180.0F, 150.0F, 180.0F, 150.0F, 150.0F, 300.0F, 150.0F, 300.0F, 75.0F};
                                this.obstacles[1] = new float[]{0.0F, 350.0F, 150.0F, 350.0F, 150.0F, 150.0F, 350.0F, 150.0F, 350.0F, 100.0F};
                                this.obstacles[2] = new float[]{800.0F, 300.0F, 700.0F, 300.0F, 700.0F, 150.0F, 450.0F, 150.0F, 450.0F, 100.0F};
                                this.obstacles[3] = new float[]{800.0F, 180.0F, 400.0F, 180.0F, 400.0F, 100.0F};
                                this.obstacles[4] = new float[]{475.0F, 480.0F, 475.0F, 350.0F, 350.0F, 350.0F, 350.0F, 100.0F};
                                break;
                            default:
                                break;
                        }

                        // 165 again.
                        for (int i = 0; i < this.spawnQuotas.length; ++i) {
                            this.totalSpawns += this.spawnQuotas[i];
                        }

                        this.lastSpawn = 0L;
                }
                break;
            // On level 5, slot 0's quota is the one value that changes between phases: INITIAL
            // sums 65 + 65 + 50 = 180 and FINAL sums 50 + 65 + 50 = 165.
            case 5:
                switch (this.phase) {
                    case Phase.INITIAL:
                        this.timeLimit = 900L;
                        this.spawnSlots = new int[]{0, 1, 2};
                        this.spawnCounts = new int[this.spawnSlots.length];
                        // This 65 replaces the 50 that the constructor's FINAL pass stored in slot
                        // 0, because INITIAL runs second.
                        this.spawnQuotas[this.spawnSlots[0]] = 65;
                        this.spawnQuotas[this.spawnSlots[1]] = 65;
                        this.spawnQuotas[this.spawnSlots[2]] = 50;
                        this.spawnSpeeds[this.spawnSlots[0]] = 60.0F;
                        this.spawnSpeeds[this.spawnSlots[1]] = 75.0F;
                        this.spawnSpeeds[this.spawnSlots[2]] = 65.0F;
                        switch (this.variant) {
                            case 0:
                                this.obstacleCount = 4;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 325.0F, 150.0F, 325.0F, 60.0F};
                                this.obstacles[1] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 375.0F, 150.0F, 375.0F, 70.0F};
                                this.obstacles[2] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 150.0F, 430.0F, 150.0F, 430.0F, 75.0F};
                                this.obstacles[3] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 100.0F, 475.0F, 100.0F, 475.0F, 80.0F};
                                break;
                            case 1:
                                // INITIAL variant 1 already has the five rows FINAL uses, so on
                                // this level the variant 1 layout does not change between phases.
                                this.obstacleCount = 5;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 180.0F, 150.0F, 180.0F, 150.0F, 150.0F, 300.0F, 150.0F, 300.0F, 75.0F};
                                this.obstacles[1] = new float[]{0.0F, 350.0F, 150.0F, 350.0F, 150.0F, 150.0F, 350.0F, 150.0F, 350.0F, 100.0F};
                                this.obstacles[2] = new float[]{800.0F, 300.0F, 700.0F, 300.0F, 700.0F, 150.0F, 450.0F, 150.0F, 450.0F, 100.0F};
                                this.obstacles[3] = new float[]{800.0F, 180.0F, 400.0F, 180.0F, 400.0F, 100.0F};
                                this.obstacles[4] = new float[]{475.0F, 480.0F, 475.0F, 350.0F, 350.0F, 350.0F, 350.0F, 100.0F};
                                break;
                            default:
                                break;
                        }

                        // 65 + 65 + 50 = 180.
                        for (int i = 0; i < this.spawnQuotas.length; ++i) {
                            this.totalSpawns += this.spawnQuotas[i];
                        }
                        break;
                    case Phase.FINAL:
                        this.timeLimit = 700L;
                        this.spawnSlots = new int[]{0, 1, 2};
                        this.spawnCounts = new int[this.spawnSlots.length];
                        // When FINAL is set up after INITIAL, this write puts slot 0 back to 50,
                        // so the return value falls from 180 to 165.
                        this.spawnQuotas[this.spawnSlots[0]] = 50;
                        this.spawnQuotas[this.spawnSlots[1]] = 65;
                        this.spawnQuotas[this.spawnSlots[2]] = 50;
                        this.spawnSpeeds[this.spawnSlots[0]] = 60.0F;
                        this.spawnSpeeds[this.spawnSlots[1]] = 75.0F;
                        this.spawnSpeeds[this.spawnSlots[2]] = 65.0F;
                        switch (this.variant) {
                            case 0:
                                this.obstacleCount = 6;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 325.0F, 150.0F, 325.0F, 60.0F};
                                this.obstacles[1] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 375.0F, 150.0F, 375.0F, 70.0F};
                                this.obstacles[2] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 150.0F, 430.0F, 150.0F, 430.0F, 75.0F};
                                this.obstacles[3] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 100.0F, 475.0F, 100.0F, 475.0F, 80.0F};
                                this.obstacles[4] = new float[]{400.0F, 480.0F, 400.0F, 300.0F, 250.0F, 300.0F, 250.0F, 100.0F, 325.0F, 100.0F, 325.0F, 60.0F};
                                this.obstacles[5] = new float[]{400.0F, 480.0F, 400.0F, 300.0F, 550.0F, 300.0F, 550.0F, 100.0F, 375.0F, 100.0F, 375.0F, 70.0F};
                                break;
                            case 1:
                                this.obstacleCount = 5;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 180.0F, 150.0F, 180.0F, 150.0F, 150.0F, 300.0F, 150.0F, 300.0F, 75.0F};
                                this.obstacles[1] = new float[]{0.0F, 350.0F, 150.0F, 350.0F, 150.0F, 150.0F, 350.0F, 150.0F, 350.0F, 100.0F};
                                this.obstacles[2] = new float[]{800.0F, 300.0F, 700.0F, 300.0F, 700.0F, 150.0F, 450.0F, 150.0F, 450.0F, 100.0F};
                                this.obstacles[3] = new float[]{800.0F, 180.0F, 400.0F, 180.0F, 400.0F, 100.0F};
                                this.obstacles[4] = new float[]{475.0F, 480.0F, 475.0F, 350.0F, 350.0F, 350.0F, 350.0F, 100.0F};
                                break;
                            default:
                                break;
                        }

                        // 50 + 65 + 50 = 165.
                        for (int i = 0; i < this.spawnQuotas.length; ++i) {
                            this.totalSpawns += this.spawnQuotas[i];
                        }

                        this.lastSpawn = 0L;
                }
                break;
            // Level 6 uses four slots with quotas 50, 50, 50 and 40, which total 190 in each
            // phase. The time limits are 800, then 600, and the speeds are the same in both
            // phases.
            case 6:
                switch (this.phase) {
                    case Phase.INITIAL:
                        this.timeLimit = 800L;
                        // Four ids fill slots 0 to 3 of the five-entry arrays. Slot 4 keeps
                        // whatever was set before, which is zero after construction.
                        this.spawnSlots = new int[]{0, 1, 2, 3};
                        this.spawnCounts = new int[this.spawnSlots.length];
                        this.spawnQuotas[this.spawnSlots[0]] = 50;
                        this.spawnQuotas[this.spawnSlots[1]] = 50;
                        this.spawnQuotas[this.spawnSlots[2]] = 50;
                        this.spawnQuotas[this.spawnSlots[3]] = 40;
                        this.spawnSpeeds[this.spawnSlots[0]] = 65.0F;
                        this.spawnSpeeds[this.spawnSlots[1]] = 75.0F;
                        this.spawnSpeeds[this.spawnSlots[2]] = 60.0F;
                        this.spawnSpeeds[this.spawnSlots[3]] = 55.0F;
                        switch (this.variant) {
                            case 0:
                                this.obstacleCount = 6;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 325.0F, 150.0F, 325.0F, 60.0F};
                                this.obstacles[1] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 375.0F, 150.0F, 375.0F, 70.0F};
                                this.obstacles[2] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 150.0F, 430.0F, 150.0F, 430.0F, 75.0F};
                                this.obstacles[3] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 100.0F, 475.0F, 100.0F, 475.0F, 80.0F};
                                this.obstacles[4] = new float[]{400.0F, 480.0F, 400.0F, 300.0F, 250.0F, 300.0F, 250.0F, 100.0F, 325.0F, 100.0F, 325.0F, 60.0F};
                                this.obstacles[5] = new float[]{400.0F, 480.0F, 400.0F, 300.0F, 550.0F, 300.0F, 550.0F, 100.0F, 375.0F, 100.0F, 375.0F, 70.0F};
                                break;
                            case 1:
                                // Variant 1 reuses the four-row layout from levels 2 to 4.
                                this.obstacleCount = 4;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 180.0F, 150.0F, 180.0F, 150.0F, 150.0F, 300.0F, 150.0F, 300.0F, 75.0F};
                                this.obstacles[1] = new float[]{0.0F, 350.0F, 150.0F, 350.0F, 150.0F, 150.0F, 350.0F, 150.0F, 350.0F, 100.0F};
                                this.obstacles[2] = new float[]{800.0F, 300.0F, 700.0F, 300.0F, 700.0F, 150.0F, 450.0F, 150.0F, 450.0F, 100.0F};
                                this.obstacles[3] = new float[]{800.0F, 180.0F, 400.0F, 180.0F, 400.0F, 100.0F};
                                break;
                            default:
                                break;
                        }

                        // 50 + 50 + 50 + 40 = 190, with slot 4 still zero.
                        for (int i = 0; i < this.spawnQuotas.length; ++i) {
                            this.totalSpawns += this.spawnQuotas[i];
                        }
                        break;
                    case Phase.FINAL:
                        this.timeLimit = 600L;
                        this.spawnSlots = new int[]{0, 1, 2, 3};
                        this.spawnCounts = new int[this.spawnSlots.length];
                        this.spawnQuotas[this.spawnSlots[0]] = 50;
                        this.spawnQuotas[this.spawnSlots[1]] = 50;
                        this.spawnQuotas[this.spawnSlots[2]] = 50;
                        this.spawnQuotas[this.spawnSlots[3]] = 40;
                        this.spawnSpeeds[this.spawnSlots[0]] = 65.0F;
                        this.spawnSpeeds[this.spawnSlots[1]] = 75.0F;
                        this.spawnSpeeds[this.spawnSlots[2]] = 60.0F;
                        this.spawnSpeeds[this.spawnSlots[3]] = 55.0F;
                        switch (this.variant) {
                            case 0:
                                this.obstacleCount = 6;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 325.0F, 150.0F, 325.0F, 60.0F};
                                this.obstacles[1] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 375.0F, 150.0F, 375.0F, 70.0F};
                                this.obstacles[2] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 150.0F, 430.0F, 150.0F, 430.0F, 75.0F};
                                this.obstacles[3] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 100.0F, 475.0F, 100.0F, 475.0F, 80.0F};
                                this.obstacles[4] = new float[]{400.0F, 480.0F, 400.0F, 300.0F, 250.0F, 300.0F, 250.0F, 100.0F, 325.0F, 100.0F, 325.0F, 60.0F};
                                this.obstacles[5] = new float[]{400.0F, 480.0F, 400.0F, 300.0F, 550.0F, 300.0F, 550.0F, 100.0F, 375.0F, 100.0F, 375.0F, 70.0F};
                                break;
                            case 1:
                                // Five rows: INITIAL's four plus the appended 8-value row.
                                this.obstacleCount = 5;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 180.0F, 150.0F, 180.0F, 150.0F, 150.0F, 300.0F, 150.0F, 300.0F, 75.0F};
                                this.obstacles[1] = new float[]{0.0F, 350.0F, 150.0F, 350.0F, 150.0F, 150.0F, 350.0F, 150.0F, 350.0F, 100.0F};
                                this.obstacles[2] = new float[]{800.0F, 300.0F, 700.0F, 300.0F, 700.0F, 150.0F, 450.0F, 150.0F, 450.0F, 100.0F};
                                this.obstacles[3] = new float[]{800.0F, 180.0F, 400.0F, 180.0F, 400.0F, 100.0F};
                                this.obstacles[4] = new float[]{475.0F, 480.0F, 475.0F, 350.0F, 350.0F, 350.0F, 350.0F, 100.0F};
                                break;
                            default:
                                break;
                        }

                        // 190 again.
                        for (int i = 0; i < this.spawnQuotas.length; ++i) {
                            this.totalSpawns += this.spawnQuotas[i];
                        }

                        this.lastSpawn = 0L;
                }
                break;
            // Level 7 uses four slots, and both quotas and speeds change between phases. INITIAL
            // sums 60 + 60 + 65 + 55 = 240 and FINAL sums 70 + 60 + 55 + 55 = 240, so the total
            // stays 240 and combinedSpawns is 480.
            case 7:
                switch (this.phase) {
                    case Phase.INITIAL:
                        // 750 is the lowest INITIAL time limit of any level.
                        this.timeLimit = 750L;
                        this.spawnSlots = new int[]{0, 1, 2, 3};
                        this.spawnCounts = new int[this.spawnSlots.length];
                        this.spawnQuotas[this.spawnSlots[0]] = 60;
                        this.spawnQuotas[this.spawnSlots[1]] = 60;
                        this.spawnQuotas[this.spawnSlots[2]] = 65;
                        this.spawnQuotas[this.spawnSlots[3]] = 55;
                        this.spawnSpeeds[this.spawnSlots[0]] = 65.0F;
                        this.spawnSpeeds[this.spawnSlots[1]] = 76.0F;
                        this.spawnSpeeds[this.spawnSlots[2]] = 60.0F;
                        this.spawnSpeeds[this.spawnSlots[3]] = 55.0F;
                        switch (this.variant) {
                            case 0:
                                this.obstacleCount = 6;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 325.0F, 150.0F, 325.0F, 60.0F};
                                this.obstacles[1] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 375.0F, 150.0F, 375.0F, 70.0F};
                                this.obstacles[2] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 150.0F, 430.0F, 150.0F, 430.0F, 75.0F};
                                this.obstacles[3] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 100.0F, 475.0F, 100.0F, 475.0F, 80.0F};
                                this.obstacles[4] = new float[]{400.0F, 480.0F, 400.0F, 300.0F, 250.0F, 300.0F, 250.0F, 100.0F, 325.0F, 100.0F, 325.0F, 60.0F};
                                this.obstacles[5] = new float[]{400.0F, 480.0F, 400.0F, 300.0F, 550.0F, 300.0F, 550.0F, 100.0F, 375.0F, 100.0F, 375.0F, 70.0F};
                                break;
                            case 1:
                                // Variant 1 has six rows in both phases on this level.
                                this.obstacleCount = 6;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 180.0F, 150.0F, 180.0F, 150.0F, 150.0F, 300.0F, 150.0F, 300.0F, 75.0F};
                                this.obstacles[1] = new float[]{0.0F, 350.0F, 150.0F, 350.0F, 150.0F, 150.0F, 350.0F, 150.0F, 350.0F, 100.0F};
                                this.obstacles[2] = new float[]{800.0F, 300.0F, 700.0F, 300.0F, 700.0F, 150.0F, 450.0F, 150.0F, 450.0F, 100.0F};
                                this.obstacles[3] = new float[]{800.0F, 180.0F, 400.0F, 180.0F, 400.0F, 100.0F};
                                this.obstacles[4] = new float[]{475.0F, 480.0F, 475.0F, 350.0F, 350.0F, 350.0F, 350.0F, 100.0F};
                                // The shortest row, with four values; it repeats the first three
                                // values of row 4.
                                this.obstacles[5] = new float[]{475.0F, 480.0F, 475.0F, 100.0F};
                                break;
                            default:
                                break;
                        }

                        // 60 + 60 + 65 + 55 = 240.
                        for (int i = 0; i < this.spawnQuotas.length; ++i) {
                            this.totalSpawns += this.spawnQuotas[i];
                        }
                        break;
                    case Phase.FINAL:
                        // 525 against 750 for INITIAL.
                        this.timeLimit = 525L;
                        this.spawnSlots = new int[]{0, 1, 2, 3};
                        this.spawnCounts = new int[this.spawnSlots.length];
                        this.spawnQuotas[this.spawnSlots[0]] = 70;
                        this.spawnQuotas[this.spawnSlots[1]] = 60;
                        this.spawnQuotas[this.spawnSlots[2]] = 55;
                        this.spawnQuotas[this.spawnSlots[3]] = 55;
                        // FINAL raises every speed: 65, 76, 60 and 55 become 66, 77, 65 and 60.
                        this.spawnSpeeds[this.spawnSlots[0]] = 66.0F;
                        this.spawnSpeeds[this.spawnSlots[1]] = 77.0F;
                        this.spawnSpeeds[this.spawnSlots[2]] = 65.0F;
                        this.spawnSpeeds[this.spawnSlots[3]] = 60.0F;
                        switch (this.variant) {
                            case 0:
                                this.obstacleCount = 6;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 325.0F, 150.0F, 325.0F, 60.0F};
                                this.obstacles[1] = new float[]{0.0F, 360.0F, 100.0F, 360.0F, 100.0F, 150.0F, 375.0F, 150.0F, 375.0F, 70.0F};
                                this.obstacles[2] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 150.0F, 430.0F, 150.0F, 430.0F, 75.0F};
                                this.obstacles[3] = new float[]{800.0F, 360.0F, 690.0F, 360.0F, 690.0F, 100.0F, 475.0F, 100.0F, 475.0F, 80.0F};
                                this.obstacles[4] = new float[]{400.0F, 480.0F, 400.0F, 300.0F, 250.0F, 300.0F, 250.0F, 100.0F, 325.0F, 100.0F, 325.0F, 60.0F};
                                this.obstacles[5] = new float[]{400.0F, 480.0F, 400.0F, 300.0F, 550.0F, 300.0F, 550.0F, 100.0F, 375.0F, 100.0F, 375.0F, 70.0F};
                                break;
                            case 1:
                                this.obstacleCount = 6;
                                this.obstacles = new float[this.obstacleCount][];
                                this.obstacles[0] = new float[]{0.0F, 180.0F, 150.0F, 180.0F, 150.0F, 150.0F, 300.0F, 150.0F, 300.0F, 75.0F};
                                this.obstacles[1] = new float[]{0.0F, 350.0F, 150.0F, 350.0F, 150.0F, 150.0F, 350.0F, 150.0F, 350.0F, 100.0F};
                                this.obstacles[2] = new float[]{800.0F, 300.0F, 700.0F, 300.0F, 700.0F, 150.0F, 450.0F, 150.0F, 450.0F, 100.0F};
                                this.obstacles[3] = new float[]{800.0F, 180.0F, 400.0F, 180.0F, 400.0F, 100.0F};
                                this.obstacles[4] = new float[]{475.0F, 480.0F, 475.0F, 350.0F, 350.0F, 350.0F, 350.0F, 100.0F};
                                this.obstacles[5] = new float[]{475.0F, 480.0F, 475.0F, 100.0F};
                                break;
                            default:
                                break;
                        }

                        // 70 + 60 + 55 + 55 = 240, the same total as INITIAL even though three
                        // quotas moved.
                        for (int i = 0; i < this.spawnQuotas.length; ++i) {
                            this.totalSpawns += this.spawnQuotas[i];
                        }

                        this.lastSpawn = 0L;
                }
        }
        // Returns the total summed in the matched branch, or 0 when no level and phase case
        // matched, because totalSpawns was reset at the top.
        return this.totalSpawns;
    }

    // Orders by y ascending; on equal y, larger x comes first.
    final class DrawOrderComparator implements Comparator {
        /**
         * The class implements the raw Comparator, so compare takes Object and the casts below do
         * the typing. depthOrder is declared with the Zombie type argument all the same.
         */
        @Override
        public final int compare(final Object o, final Object o1) {
            // Throws ClassCastException if either argument is not a Zombie. A null argument passes
            // the cast but fails when its position is read below.
            final Zombie g1 = (Zombie) o;
            final Zombie g2 = (Zombie) o1;
            // For example, a zombie at (10, 5) sorts after one at (20, 5), because on equal y the
            // larger x comes first, and both sort after one at (0, 3). Equal x and equal y give 0.
            return g1.position.y < g2.position.y ? -1 : (g1.position.y > g2.position.y ? 1 : (g1.position.x > g2.position.x ? -1 : (g1.position.x < g2.position.x ? 1 : 0)));
        }
    }
}
