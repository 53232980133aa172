// Stand-in for the game's Font: the HUD's text font, an AWT font measured in GUI pixels.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class Font {
    public final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9);
    private final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(awt);

    /**
     * Measured with AWT, not game glyphs.
     */
    public int m_92895_(String text) {
        return metrics.stringWidth(text);
    }
}
