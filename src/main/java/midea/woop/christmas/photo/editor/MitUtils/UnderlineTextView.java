/*
 * A text view that, when inflated with attributes, switches to a font bundled in the assets and
 * underlines its text.
 */
package midea.woop.christmas.photo.editor.MitUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import midea.woop.christmas.photo.editor.R;

public class UnderlineTextView extends TextView {

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public UnderlineTextView(Context context) {
        super(context);
        init(null);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Uses the same check as the font, so a view built with the Context-only constructor gets
     * neither the font nor the underline.
     */
    private void init(AttributeSet attrs) {
        if (attrs!=null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyTextView);
            String fontName = "Typo Quik Bold_Demo.otf";
            Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), fontName);
            setTypeface(myTypeface);
            underlineText();
            typedArray.recycle();
        }
    }

    /**
     * The span covers only the text present at construction, which is the text from XML. For
     * example, "Privacy" gets one UnderlineSpan over positions 0 to 7. A later setText replaces it
     * with text that has no span, so that text is not underlined.
     */
    private void underlineText() {
        SpannableString spanString = new SpannableString(this.getText());
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        setText(spanString);
    }
}
