/*
 * Restyles scroll bars with gradient thumbs and arrow buttons, a flat track and colored fills for
 * track-press highlights. The base class still lays out and drives the bar; these overrides change
 * only its fixed preferred size and how each part is drawn. Both arrow buttons are instances of an
 * inner class that reads the outer instance's two gradient colors, so thumb and buttons shade
 * alike. The track paint hands off to the two highlight methods according to trackHighlight, which
 * the base class sets while the mouse is held on the track.
 */
package ui.control;

import images.ImageLoader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicScrollBarUI;

import ui.UIHelper;

/**
 * The Class CBScrollBarUI.
 */
public class CBScrollBarUI extends BasicScrollBarUI {

    /** The color1. */
    private Color color1 = new Color(245, 235, 210);

    /** The color2. */
    private Color color2 = new Color(205, 185, 135);

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.plaf.basic.BasicScrollBarUI#installUI(javax.swing.JComponent)
     */
    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        c.setOpaque(false);
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.plaf.basic.BasicScrollBarUI#getPreferredSize(javax.swing.JComponent)
     */
    @Override
    public Dimension getPreferredSize(JComponent c) {
        // Fixed at 16 by 16 whatever the orientation. A layout stretches the long axis, so in
        // practice this sets the bar's thickness to 16 pixels.
        return new Dimension(16, 16);
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.plaf.basic.BasicScrollBarUI#paintThumb(java.awt.Graphics, javax.swing.JComponent,
     * java.awt.Rectangle)
     */
    @Override
    public void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
        int tw = thumbBounds.width;
        int th = thumbBounds.height;
        // Moving the origin to the thumb's corner lets the rest of the method draw in thumb-local
        // coordinates.
        g.translate(thumbBounds.x, thumbBounds.y);
        Graphics2D g2 = (Graphics2D) g;

        GradientPaint gp = null;
        // The gradient runs across the bar's thickness: left to right for a vertical bar, top to
        // bottom for a horizontal one.
        if (scrollbar.getOrientation() == JScrollBar.VERTICAL) {
            gp = new GradientPaint(0, 0, color1, tw, 0, color2);
        }
        if (scrollbar.getOrientation() == JScrollBar.HORIZONTAL) {
            gp = new GradientPaint(0, 0, color1, 0, th, color2);
        }

        g2.setPaint(gp);
        // The fill stops one pixel short on the right and bottom, where the outline's far edges
        // are drawn.
        g2.fillRect(0, 0, tw - 1, th - 1);
        g2.setColor(UIHelper.frameColor);
        g2.drawRect(0, 0, tw - 1, th - 1);
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.plaf.basic.BasicScrollBarUI#paintTrack(java.awt.Graphics, javax.swing.JComponent,
     * java.awt.Rectangle)
     */
    @Override
    public void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
        int tx = trackBounds.x;
        int tw = trackBounds.width;
        int ty = trackBounds.y;
        int th = trackBounds.height;

        Graphics2D g2 = (Graphics2D) g;

        g2.setColor(new Color(240, 230, 210));
        g2.fillRect(tx, ty, tw, th);

        // At most one highlight applies at a time; the base class chooses it from where on the
        // track the press happened.
        if (trackHighlight == BasicScrollBarUI.DECREASE_HIGHLIGHT) {
            paintDecreaseHighlight(g);
        }
        if (trackHighlight == BasicScrollBarUI.INCREASE_HIGHLIGHT) {
            paintIncreaseHighlight(g);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.plaf.basic.BasicScrollBarUI#paintDecreaseHighlight(java.awt.Graphics)
     */
    @Override
    protected void paintDecreaseHighlight(Graphics g) {

        g.setColor(Color.green);
        int x = getTrackBounds().x;
        int y = getTrackBounds().y;
        int w = 0;
        int h = 0;
        // Covers the track from its start up to the thumb's leading edge, using the thumb's width
        // or height across the bar. Example: a vertical track starting at y = 16 with the thumb at
        // y = 60 gives a band 44 pixels high.
        if (scrollbar.getOrientation() == JScrollBar.VERTICAL) {
            w = getThumbBounds().width;
            h = getThumbBounds().y - y;
        }
        if (scrollbar.getOrientation() == JScrollBar.HORIZONTAL) {
            w = getThumbBounds().x - x;
            h = getThumbBounds().height;
        }
        g.fillRect(x, y, w, h);
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.plaf.basic.BasicScrollBarUI#paintIncreaseHighlight(java.awt.Graphics)
     */
    @Override
    protected void paintIncreaseHighlight(Graphics g) {
        g.setColor(Color.blue);
        // Starts at the thumb's corner and uses the track's full width and height as the size of
        // the fill.
        int x = getThumbBounds().x;
        int y = getThumbBounds().y;
        int w = getTrackBounds().width;
        int h = getTrackBounds().height;
        g.fillRect(x, y, w, h);
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.plaf.basic.BasicScrollBarUI#createIncreaseButton(int)
     */
    @Override
    protected JButton createIncreaseButton(int orientation) {
        // Both buttons use the same class. The base class passes the arrow direction, which picks
        // the gradient axis and the arrow image.
        return new ScrollArrowButton(orientation);
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.plaf.basic.BasicScrollBarUI#createDecreaseButton(int)
     */
    @Override
    protected JButton createDecreaseButton(int orientation) {
        return new ScrollArrowButton(orientation);
    }

    /**
     * The Class ScrollArrowButton.
     */
    class ScrollArrowButton extends BasicArrowButton {

        /** The Constant arrowSize. */
        private static final int arrowSize = 13;

        /**
         * Instantiates a new scroll arrow button.
         *
         * @param direction the direction
         */
        public ScrollArrowButton(int direction) {
            // Non-opaque, so the area outside the rounded corners shows what lies beneath.
            super(direction);
            setOpaque(false);
        }

        /*
         * (non-Javadoc)
         *
         * @see javax.swing.plaf.basic.BasicArrowButton#paint(java.awt.Graphics)
         */
        @Override
        public void paint(Graphics g) {
            Graphics2D g2 = (Graphics2D) g;
            GradientPaint gp = null;

            // North and south arrows, found on a vertical bar, shade left to right like its thumb.
            // East and west arrows shade top to bottom.
            switch (this.direction) {
            case NORTH:
            case SOUTH:
                gp = new GradientPaint(0, 0, color1, getWidth(), 0, color2);
                break;
            case EAST:
            case WEST:
                gp = new GradientPaint(0, 0, color1, 0, getHeight(), color2);
                break;
            }

            g2.setPaint(gp);
            g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 5, 5);
            g2.setColor(UIHelper.frameColor);
            g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 5, 5);

            // paintTriangle does not use the centering offsets computed here; it places the image
            // itself.
            this.paintTriangle(g, (getWidth() - arrowSize) / 2,
                    (getHeight() - arrowSize) / 2, arrowSize, this.direction,
                    isEnabled());
        }

        /*
         * (non-Javadoc)
         *
         * @see javax.swing.plaf.basic.BasicArrowButton#paintTriangle(java.awt. Graphics, int, int, int, int,
         * boolean)
         */
        @Override
        public void paintTriangle(Graphics g, int x, int y, int size,
                int direction, boolean isEnabled) {
            Image arrowImg = null;
            switch (direction) {
            case NORTH:
                arrowImg = ImageLoader.get("scrollIcon/north.gif");
                break;
            case EAST:
                arrowImg = ImageLoader.get("scrollIcon/east.gif");
                break;
            case SOUTH:
                arrowImg = ImageLoader.get("scrollIcon/south.gif");
                break;
            case WEST:
                arrowImg = ImageLoader.get("scrollIcon/west.gif");
                break;
            default:
                break;
            }
            // x, y, size and isEnabled are not used, so disabled buttons show the same 13 by 13
            // image, offset from the button's middle. Example: a 16 by 16 button gives (16 - 2) /
            // 2 - 5 = 2 on each axis, so the arrow spans pixels 2 to 14.
            g.drawImage(arrowImg, (getWidth() - 2) / 2 - 5,
                    (getHeight() - 2) / 2 - 5, arrowSize, arrowSize, null);
        }
    }
}
