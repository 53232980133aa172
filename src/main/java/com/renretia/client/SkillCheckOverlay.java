package com.renretia.client;

import com.renretia.RenreTia;
import com.renretia.network.SkillCheckNetwork;
import com.renretia.skillcheck.SkillCheckInstance;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * No bus is given, so this subscribes to the Forge event bus on the client only.
 */
@Mod.EventBusSubscriber(modid = RenreTia.MOD_ID, value = Dist.CLIENT)
public class SkillCheckOverlay {
    
    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        SkillCheckInstance skillCheck = SkillCheckClientData.getCurrentSkillCheck();
        Minecraft minecraft = Minecraft.m_91087_();
        if (skillCheck == null) {
            if (SkillCheckClientData.isFrozen()) {
                SkillCheckClientData.clearSkillCheck();
            }
            return; // Nessuna skill check attiva
        }
        // Leaving the world with a check still active drops the state so it does not carry over.
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            if (SkillCheckClientData.isFrozen()) {
                SkillCheckClientData.clearSkillCheck();
            }
            return;
        }
        
        GuiGraphics graphics = event.getGuiGraphics();
        int screenWidth = event.getWindow().m_85445_();
        int screenHeight = event.getWindow().m_85446_();
        
        // Calcola la posizione centrale
        int centerX = screenWidth / 2;
        // The circle sits 20 px above centre to leave room for the text below it.
        int centerY = screenHeight / 2 - 20;
        
        // Parametri per il design del cerchio
        int radius = 50;
        int thickness = 6;
        
        // Usa il movimento della lancetta solo quando non siamo in periodo di grazia
        long currentTick = minecraft.f_91073_.m_46467_();
        // The same level tick drives the grace check, progress and combo colour, so all of them
        // stay in step within a frame.
        boolean inGrace = skillCheck.isInGracePeriodTick(currentTick);
        
        // Calcola il progresso con frazione per movimento fluido
        float partialTicks = event.getPartialTick();
        // partialTicks adds the fraction between ticks, so the pointer moves every frame, not only
        // once per tick. During grace, progress is pinned to 0.
        double currentProgressTicks = inGrace ? 0.0 : (skillCheck.getCurrentProgressTicksFromTick(currentTick) + partialTicks);
        
        // Durata totale in tick
        int totalTicks = skillCheck.getTotalDuration();
        
        // Renderizza l'interfaccia della skill check
        drawSkillCheckUI(graphics, screenWidth, screenHeight, centerX, centerY, radius, thickness, skillCheck, currentProgressTicks, totalTicks, currentTick);
        
        // Logica di fail a visuale chiusa (solo dopo fine grace)
        if (!inGrace && currentProgressTicks >= totalTicks) {
            // A check that runs out counts as a fail. The value 0 is sent to the server as the
            // input.
            if (minecraft.f_91074_ != null && minecraft.m_91403_() != null) {
                // Suono di fallimento immediato e richiesta al server
                SkillCheckClientData.playFailSkillCheckSound();
                SkillCheckClientData.resetCombo();
                SkillCheckNetwork.sendSkillCheckInput(minecraft.f_91074_, 0);
            } else {
                // Senza connessione, chiudi subito la skill check
                SkillCheckClientData.clearSkillCheck();
            }
            return;
        }
    }
    
    private static void drawSkillCheckUI(GuiGraphics graphics, int screenWidth, int screenHeight, int centerX, int centerY, 
                                       int radius, int thickness, SkillCheckInstance skillCheck, double currentProgressTicks, int totalTicks, long currentTick) {
        Minecraft minecraft = Minecraft.m_91087_();
        
        // Calcola la progressione corrente (0-360 gradi)
        double progressAngle = Math.min(360.0, (currentProgressTicks / totalTicks) * 360.0);
        
        // Calcola le zone di successo in gradi
        double successStartAngle = (skillCheck.getSuccessZoneStart() / (double) totalTicks) * 360.0;
        double successEndAngle = (skillCheck.getSuccessZoneEnd() / (double) totalTicks) * 360.0;
        // Zona GREAT in gradi
        double greatStartAngle = (skillCheck.getGreatZoneStart() / (double) totalTicks) * 360.0;
        double greatEndAngle = (skillCheck.getGreatZoneEnd() / (double) totalTicks) * 360.0;
        
        // Renderizza cerchio semplificato
        
        // Sfondo del cerchio (grigio scuro)
        drawArcSimple(graphics, centerX, centerY, radius, 0, 360, thickness, 0xFF404040);
        
        // Zona di successo (verde)
        drawArcSimple(graphics, centerX, centerY, radius, successStartAngle, successEndAngle, thickness, 0xFF00FF00);
        // Zona great (oro)
        drawArcSimple(graphics, centerX, centerY, radius, greatStartAngle, greatEndAngle, thickness, 0xFFFFD700);
        
        // Barra di progresso con effetto fluido
        if (!skillCheck.isInGracePeriodTick(currentTick)) {
            // Solo mostra la lancetta quando non siamo in periodo di grazia
            double pointerAngleRad = Math.toRadians(progressAngle);
            int pointerRadius = radius + 8; // Leggermente più lungo del cerchio
            // 0° is at the top and angles run clockwise. Screen y grows downward, so y uses -cos.
            // At 90° the pointer points right.
            int pointerX = centerX + (int)(Math.sin(pointerAngleRad) * pointerRadius);
            int pointerY = centerY - (int)(Math.cos(pointerAngleRad) * pointerRadius);
            
            // Linea semplice della lancetta
            drawLineSimple(graphics, centerX, centerY, pointerX, pointerY, 4, 0xFFFF0000); // Rosso
            
            // Punta semplice (quadrato invece di cerchio)
            int indicatorX = centerX + (int)(Math.sin(pointerAngleRad) * radius);
            int indicatorY = centerY - (int)(Math.cos(pointerAngleRad) * radius);
            // This is a 4×4 white square placed on the ring itself, not at the pointer tip.
            graphics.m_280509_(indicatorX - 2, indicatorY - 2, indicatorX + 2, indicatorY + 2, 0xFFFFFFFF);
        } else {
            // Durante il periodo di grazia, mostra una lancetta fissa in alto
            int graceX = centerX;
            // The grace pointer is fixed at 0°, the same position progress starts from.
            int graceY = centerY - radius - 8;
            drawLineSimple(graphics, centerX, centerY, graceX, graceY, 4, 0xFFFF0000); // Rosso
        }
        
        // Testo istruzioni
        String instruction = skillCheck.isInGracePeriodTick(currentTick) ? 
            "Get ready! Skill check starting soon..." : 
            "Press SPACE in the GREEN zone (GOLD = GREAT!)";
        
        int textWidth = minecraft.f_91062_.m_92895_(instruction);
        // Centred text. The result goes negative if the text is wider than the screen.
        int textX = (screenWidth - textWidth) / 2;
        int textY = centerY + radius + 20;
        
        // Testo semplice
        graphics.m_280056_(minecraft.f_91062_, instruction, textX, textY, 0xFFFFFFFF, false);

        // Testo Combo rainbow se attivo
        int combo = SkillCheckClientData.getComboCount();
        if (combo > 0) {
            String comboText = "COMBO x" + combo;
            // Calcolo colore rainbow semplice basato su tick
            float hue = (currentTick % 360) / 360.0f;
            int rgb = Color.HSBtoRGB(hue, 0.9f, 1.0f);
            // Piccola oscillazione verticale
            double bounce = Math.sin((currentTick + currentProgressTicks) / 4.0) * 3.0;
            int comboY = textY + 16 + (int)bounce;
            int comboW = minecraft.f_91062_.m_92895_(comboText);
            int comboX = (screenWidth - comboW) / 2;
            graphics.m_280056_(minecraft.f_91062_, comboText, comboX, comboY, 0xFF000000 | rgb, true);
        }
    }
    
    private static void drawArcSimple(GuiGraphics graphics, int centerX, int centerY, int radius, double startAngle, double endAngle, int thickness, int color) {
        // Calcola l'angolo di spazio
        double angleDiff = endAngle - startAngle;
        // This wraps arcs that cross 0°. For example, 350° to 10° gives 20°. A full 0 to 360 keeps
        // 360, and an empty arc draws nothing.
        if (angleDiff < 0) angleDiff += 360;
        if (angleDiff == 0) return;
        
        // Renderizza l'arco come serie di linee radiali
        int quality = Math.max(15, Math.min(60, (int)(Math.abs(angleDiff) * 0.5)));
        double radiusInner = radius;
        double radiusOuter = radius + thickness;
        
        // The loop is inclusive so both edges of the arc get a spoke.
        for (int i = 0; i <= quality; i++) {
            double angleRad = Math.toRadians(startAngle + (angleDiff * i / quality));
            
            // Punti sull'interno
            int innerX = centerX + (int)(Math.sin(angleRad) * radiusInner);
            int innerY = centerY - (int)(Math.cos(angleRad) * radiusInner);
            
            // Punti sull'esterno
            int outerX = centerX + (int)(Math.sin(angleRad) * radiusOuter);
            int outerY = centerY - (int)(Math.cos(angleRad) * radiusOuter);
            
            // Disegna linea tra interno ed esterno
            drawLineSimple(graphics, innerX, innerY, outerX, outerY, 2, color);
        }
    }
    
    /**
     * Lines are drawn as stamped squares. Integer halving makes thickness 4 stamp 5×5 squares and
     * thickness 2 stamp 3×3.
     */
    private static void drawLineSimple(GuiGraphics graphics, int x1, int y1, int x2, int y2, int thickness, int color) {
        // Algoritmo semplice per linee
        double distance = Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
        if (distance == 0) return;
        
        // One step per pixel of length, plus the endpoint. A 5 px line stamps 6 squares.
        int steps = Math.max(1, (int)distance);
        double stepX = (x2 - x1) / (double)steps;
        double stepY = (y2 - y1) / (double)steps;
        
        for (int i = 0; i <= steps; i++) {
            int x = (int)(x1 + stepX * i);
            int y = (int)(y1 + stepY * i);
            graphics.m_280509_(x - thickness/2, y - thickness/2, x + thickness/2 + 1, y + thickness/2 + 1, color);
        }
    }

}
