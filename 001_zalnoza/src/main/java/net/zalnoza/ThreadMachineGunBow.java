/*
 * Runnable that broadcasts a fixed message to every player on each of its first 20 runs, then does
 * nothing on any later run.
 */
package net.zalnoza;

import org.bukkit.Bukkit;

public class ThreadMachineGunBow implements Runnable{

    CustomBows pl;
    int ticks = 0;                                  //init number of ticks

    public ThreadMachineGunBow(CustomBows pl) {     //basic constructor
        this.pl = pl;
    }

    @Override
    public void run() {
        if(ticks < 20) {
            Bukkit.getServer().broadcastMessage("Hey, we just ran this method");
            ticks++;
        }

    }
}
