/*
 * Battle event callbacks; BattleScene raises only onShot, from aimAndFire.
 */
package com.gw.studioz.zombie.war.battle;

public interface GameListener {
    void onShot();
    void onRoundFinished(boolean won);
    void onPowerLanded();
    void onFreezeEnded();
}
