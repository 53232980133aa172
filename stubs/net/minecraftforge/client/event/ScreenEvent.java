// Stand-in for Forge's ScreenEvent: Opening is posted before a screen opens; cancelled, the screen stays shut.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    public static class Opening extends ScreenEvent {
    }
}
