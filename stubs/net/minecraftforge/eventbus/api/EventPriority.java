// Stand-in for Forge's EventPriority: a listener's priority.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    NORMAL
}
