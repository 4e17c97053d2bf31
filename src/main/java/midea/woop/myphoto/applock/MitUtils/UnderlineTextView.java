/*
 * A TextView whose paint keeps its existing flags and adds underlining. Only the layout-inflation
 * constructor is declared.
 */
package midea.woop.myphoto.applock.MitUtils;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class UnderlineTextView extends TextView {
    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
