/*
 * A text view that replaces its typeface with a font bundled in the app's assets when it is
 * inflated from layout XML.
 */
package midea.woop.christmas.photo.editor.MitUtils.AdsGridServiceUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import midea.woop.christmas.photo.editor.R;

public class AdsTextFont extends AppCompatTextView {
    public AdsTextFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public AdsTextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AdsTextFont(Context context) {
        super(context);
        init(null);
    }

    /**
     * The font is applied only when attrs is non-null. A view built with the Context-only
     * constructor therefore keeps the default typeface.
     */
    private void init(AttributeSet attrs) {
        if (attrs!=null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyMainTextView);
            String fontName = "Typo Quik Bold_Demo.otf";
            // createFromAsset throws if the asset is absent, so the name must match the file in
            // the assets folder exactly, including spaces and case.
            Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), fontName);

            setTypeface(myTypeface);
            typedArray.recycle();
        }
    }
}
