/*
 * Draws a slider as a thin outlined track and a filled, framed thumb, with no ticks, labels or
 * focus mark. The base class still computes thumbRect from the model value.
 */
package ui.control;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

import ui.UIHelper;

/**
 * The Class CBSliderUI.
 */
public class CBSliderUI extends BasicSliderUI {

    /** The slider. */
    private JSlider slider;

    /**
     * Instantiates a new CB slider ui.
     *
     * @param slider the slider
     */
    public CBSliderUI(JSlider slider) {
        super(slider);
        this.slider = slider;
        this.slider.setBorder(null);
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.plaf.basic.BasicSliderUI#paint(java.awt.Graphics, javax.swing.JComponent)
     */
    @Override
    public void paint(Graphics g, JComponent c) {
        g.setColor(UIHelper.frameColor);
        // The track is a rectangle four pixels tall, from height / 2 - 1 to height / 2 + 2, across
        // the full width.
        g.drawRect(0, c.getHeight() / 2 - 1, c.getWidth() - 1, 3);
        paintThumb(g);
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.plaf.basic.BasicSliderUI#paintThumb(java.awt.Graphics)
     */
    @Override
    public void paintThumb(Graphics g) {
        // A disabled slider shows only the track. The white inner frame, inset one pixel, gives
        // the thumb a raised edge.
        if (!slider.isEnabled()) {
            return;
        }
        int tx = thumbRect.x;
        int ty = thumbRect.y;
        int tw = thumbRect.width;
        int th = thumbRect.height;

        g.setColor(UIHelper.selectedBg);
        g.fillRect(tx, ty, tw, th);
        g.setColor(UIHelper.frameColor);
        g.drawRect(tx, ty, tw - 1, th - 1);

        g.setColor(Color.white);
        g.drawRect(tx + 1, ty + 1, tw - 3, th - 3);

    }
}
