/*
 * Loads images from the classpath folder "images/" and paints a header strip: a 15-pixel-tall
 * vertical gradient across a component's top, overlaid with one pattern image repeated every 22
 * pixels.
 */
package images;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class ImageLoader {
    public static Image get(String fileName) {
        // The path is resolved from the class loader root, so "LouHua.png" maps to
        // images/LouHua.png.
        return new ImageIcon(ImageLoader.class.getClassLoader().getResource("images/" + fileName)).getImage();
    }

    public static Icon getIcon(String fileName) {
        return new ImageIcon(ImageLoader.class.getClassLoader().getResource("images/" + fileName));
    }

    /*
        为JComponent顶部绘制渐变背景并平铺漏花图案
     */
    public static void drawLouHua(Graphics2D g2, JComponent c, Color color1, Color color2) {
        GradientPaint gp = new GradientPaint(0, 0, color1, 0, 15, color2);
        g2.setPaint(gp);
        g2.fillRect(0, 0, c.getWidth(), 15);
        // 平铺漏花图案
        for (int i = 0; i < c.getWidth(); i += 22) {
            g2.drawImage(ImageLoader.get("LouHua.png"), i, 0, null);
        }
    }
}
