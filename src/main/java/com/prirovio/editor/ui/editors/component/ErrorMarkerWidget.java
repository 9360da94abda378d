/*
 * Draws the shared JFace error decoration image on a small canvas that is raised above its sibling
 * controls. The constructor puts the canvas on top of the z-order, matches the parent's background
 * and hooks a paint listener. Each paint looks the image up again in the default decoration
 * registry, so nothing is cached or disposed here. Images larger than the client area are shrunk
 * to fit.
 */
package com.prirovio.editor.ui.editors.component;

import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * 错误标记：一个画着 JFace 错误图标的小画布，画在兄弟控件之上。大小、位置、提示和释放都由 Control 自己负责。
 */
public class ErrorMarkerWidget extends Canvas {

	public ErrorMarkerWidget(Composite parent, int style) {
		super(parent, style);
		// 新控件排在兄弟控件之下；移到最上层，标记才不会被旁边的标签盖住
		moveAbove(null);
		// 与父控件同色，图标四周不显出方块
		setBackground(parent.getBackground());
		addPaintListener(new PaintListener() {
			@Override
			public void paintControl(PaintEvent e) {
				paint(e.gc);
			}
		});
	}

	/**
	 * 在 0,0 画错误图标；控件比图标小时按比例缩小。图标属于 JFace 的注册表，不在这里释放。
	 */
	private void paint(GC gc) {
		// The lookup runs on every paint, so nothing is cached here; a missing decoration or a
		// disposed image paints nothing.
		FieldDecoration decoration = FieldDecorationRegistry.getDefault()
				.getFieldDecoration(FieldDecorationRegistry.DEC_ERROR);
		Image image = decoration == null ? null : decoration.getImage();
		if (image == null || image.isDisposed())
			return;
		Rectangle source = image.getBounds();
		Rectangle area = getClientArea();
		// An image that fits is drawn at its natural size, with no scaling and no interpolation
		// change.
		if (source.width <= area.width && source.height <= area.height) {
			gc.drawImage(image, 0, 0);
			return;
		}
		// One factor for both axes keeps the aspect ratio; e.g. a 16x16 icon in an 8x12 area gives
		// min(0.5, 0.75) = 0.5, so 8x8.
		double scale = Math.min((double) area.width / source.width, (double) area.height / source.height);
		int width = (int) Math.floor(source.width * scale);
		int height = (int) Math.floor(source.height * scale);
		// A zero-width or zero-height client area gives a scale of 0 and therefore a 0-pixel
		// target, which is skipped.
		if (width <= 0 || height <= 0)
			return;
		gc.setInterpolation(SWT.HIGH);
		gc.drawImage(image, 0, 0, source.width, source.height, 0, 0, width, height);
	}
}
