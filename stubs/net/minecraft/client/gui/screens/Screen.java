// Stand-in for the game's Screen: a named screen that the client shows until it is closed.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;

public class Screen {
    public final String title;

    public Screen(String title) {
        this.title = title;
    }

    public void m_7379_() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91080_ == this) {
            minecraft.f_91080_ = null;
            Minecraft.show("screen closed " + title);
        }
    }
}
