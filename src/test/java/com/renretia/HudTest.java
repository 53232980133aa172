/*
 * Renders the HUD into the black 427x240 frame and checks it pixel by pixel: the ring colours, the
 * red needle, the white instruction line near row 170 and the combo line from row 183. count
 * tallies the pixels of one colour from a given row down. firstColumn finds the leftmost pixel of
 * a colour within twelve rows of a given row. leftOf gives the x at which a text centred on the
 * 427-wide frame starts.
 */
package com.renretia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renretia.client.SkillCheckClientData;

import java.awt.image.BufferedImage;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class HudTest {
    private static final int GREY = 0xFF404040;
    private static final int GREEN = 0xFF00FF00;
    private static final int GOLD = 0xFFFFD700;
    private static final int RED = 0xFFFF0000;
    private static final int WHITE = 0xFFFFFFFF;

    @Test
    void frameShowsRingZonesNeedleTextAndCombo() throws Exception {
        Minecraft minecraft = Play.start(null);
        Play.startSeries();
        Play.run("tick");
        BufferedImage frame = minecraft.frame;
        // The grey ring must cover more than 100 pixels, and both the green and the gold zones
        // must show.
        assertTrue(count(frame, GREY, 0) > 100 && count(frame, GREEN, 0) > 0 && count(frame, GOLD, 0) > 0);
        // during the grace period the needle stands at the top: centre (213, 100), radius 50
        assertEquals(RED, frame.getRGB(213, 45));
        // The instruction text must start within 2 pixels of its centred x; for a text 200 wide,
        // leftOf gives (427 - 200) / 2 = 113 by integer division.
        assertEquals(leftOf("Get ready! Skill check starting soon..."), firstColumn(frame, WHITE, 170), 2);

        Play.needleTo(0);
        frame = minecraft.frame;
        assertTrue(count(frame, RED, 0) > 0);
        assertEquals(leftOf("Press SPACE in the GREEN zone (GOLD = GREAT!)"), firstColumn(frame, WHITE, 170), 2);
        // Before any combo, everything from row 183 down is black.
        assertEquals(0, count(frame, -1, 183));

        // The combo only shows from one up, and the next tick renders a new frame.
        SkillCheckClientData.incrementCombo();
        Play.run("tick");
        assertTrue(count(minecraft.frame, -1, 183) > 0, "no COMBO x1 below the instruction");
    }

    private static int leftOf(String text) {
        return (427 - Minecraft.m_91087_().f_91062_.m_92895_(text)) / 2;
    }

    /** Pixels of the colour (any but black for -1) at or below the row. */
    private static int count(BufferedImage frame, int argb, int fromRow) {
        int n = 0;
        for (int y = fromRow; y < frame.getHeight(); y++) {
            for (int x = 0; x < frame.getWidth(); x++) {
                int pixel = frame.getRGB(x, y);
                // WHITE is also -1 as an int, so the -1 mode counts any non-black pixel, white
                // included.
                n += pixel == argb || argb == -1 && pixel != 0xFF000000 ? 1 : 0;
            }
        }
        return n;
    }

    private static int firstColumn(BufferedImage frame, int argb, int fromRow) {
        for (int x = 0; x < frame.getWidth(); x++) {
            // Scans column by column, so the leftmost match wins; rows fromRow to fromRow + 11
            // cover one line of text. When nothing matches, the method gives -1, which fails the
            // two-pixel assertions.
            for (int y = fromRow; y < fromRow + 12; y++) {
                if (frame.getRGB(x, y) == argb) {
                    return x;
                }
            }
        }
        return -1;
    }
}
