/*
 * Gives a text view a typeface chosen by a numeric customFont XML attribute. Both constructors run
 * style, which maps the number to a font name string resource, stores it in customFont and loads
 * font/<name>.ttf from the app assets.
 */
package garvavel.custom

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.alromex.R

class CustomTextView: AppCompatTextView {
    /**
     * Set only during construction; assigning it later leaves the typeface unchanged, because only
     * style applies it.
     */
    var customFont: String? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        style(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        style(context, attrs)
    }

    private fun style(context: Context, attrs: AttributeSet) {
        val values: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView)
        // Reads the customFont attribute. When it is unset the default 0 selects Roboto_Regular,
        // and 3, 5 or any unlisted value also falls back to Roboto_Regular.
        val fontName = values.getInteger(R.styleable.CustomTextView_customFont, 0)
        customFont = when (fontName) {
            0 -> resources.getString(R.string.Roboto_Regular)
            1 -> resources.getString(R.string.Roboto_Bold)
            2 -> resources.getString(R.string.Roboto_Black)
            4 -> resources.getString(R.string.Roboto_Medium)
            6 -> resources.getString(R.string.Roboto_Thin)
            else -> resources.getString(R.string.Roboto_Regular)
        }
        // createFromAsset throws when the asset is missing, so each name string must match a .ttf
        // file under the assets font folder.
        setTypeface(Typeface.createFromAsset(context.assets, "font/$customFont.ttf"))
        // Recycled after the last read; the TypedArray must not be used after this.
        values.recycle()
    }
}
