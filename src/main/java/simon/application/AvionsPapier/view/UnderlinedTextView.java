/*
 * Draws a solid bar along the bottom of a TextView in its text colour. setPadding reserves the
 * bar's height below the content, and onDraw paints the bar after the text. Both setTextColor
 * overloads keep the bar colour matching the text.
 */
package simon.application.AvionsPapier.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that draws a bottom border underneath the text
 */
public class UnderlinedTextView extends TextView {

  private final Paint underlinePaint = new Paint();

  private int underlineHeight = 0;

  public UnderlinedTextView(Context context) {
    this(context, null);
  }

  public UnderlinedTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public UnderlinedTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    initUnderline(context, attrs);
  }

  private void initUnderline(Context context, AttributeSet attrs) {
    // 2 dp converted to pixels and truncated, for example 6 px at density 3.0 or 2 px at density
    // 1.3.
    underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    // Starts with the default text colour; setTextColor keeps it in step afterwards.
    underlinePaint.setColor(getTextColors().getDefaultColor());
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Spans the full width over the last underlineHeight pixels, which setPadding keeps free of
    // text.
    canvas.drawRect(0, getHeight() - underlineHeight, getWidth(), getHeight(), underlinePaint);
  }

  @Override
  public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
    super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);

    // Only a non-zero left resource id is tinted; mutate keeps the filter from affecting other
    // users of the same drawable.
    if (left != 0) {
      Drawable d = getCompoundDrawables()[0];
      d = d.mutate();
      d.setColorFilter(getTextColors().getDefaultColor(), PorterDuff.Mode.SRC_ATOP);
    }
  }

  @Override
  public void setPadding(int left, int top, int right, int bottom) {
    // The height is added on every call, so passing getPaddingBottom() back in grows the bottom
    // padding by underlineHeight each time.
    super.setPadding(left, top, right, bottom + underlineHeight);
  }

  @Override
  public void setTextColor(int color) {
    super.setTextColor(color);
    underlinePaint.setColor(color);
  }

  @Override
  public void setTextColor(ColorStateList colors) {
    super.setTextColor(colors);
    // TextView's constructor calls this before the paint exists; initUnderline sets it then.
    if (underlinePaint != null) underlinePaint.setColor(colors.getDefaultColor());
  }
}
