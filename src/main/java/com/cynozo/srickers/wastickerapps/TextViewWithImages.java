/*
 * A TextView that turns inline tags of the form [img src=name/] into images before display.
 * setText scans the text with a regex and removes image spans that lie wholly inside a tag. It
 * then looks up a mipmap drawable by the tag's name and covers the tag with that drawable, sized
 * to a square of the current line height. The result is stored as spannable text.
 */
package com.cynozo.srickers.wastickerapps;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextViewWithImages extends TextView {
    public TextViewWithImages(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextViewWithImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithImages(Context context) {
        super(context);
    }

    // Replaces every "[img src=name/]" tag with the mipmap resource of that name.
    @Override
    public void setText(CharSequence text,
                        BufferType type) {
        Context context = getContext();
        int lineHeight = getLineHeight();
        getCurrentTextColor();
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);

        // \Q and \E make the brackets literal, and the group accepts only letters, digits and
        // underscores; e.g. "[img src=ic_star/]" captures "ic_star", while a name containing a
        // dash or a space is not matched.
        Matcher matcher = Pattern.compile("\\Q[img src=\\E([a-zA-Z0-9_]+?)\\Q/]\\E").matcher(spannable);
        while (matcher.find()) {

            boolean setImage = true;
            ImageSpan[] imageSpans = spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class);
            int spanCount = imageSpans.length;
            int spanIndex = 0;
            while (spanIndex < spanCount) {

                ImageSpan imageSpan = imageSpans[spanIndex];
                int spanStart = spannable.getSpanStart(imageSpan);
                int spanEnd = spannable.getSpanEnd(imageSpan);
                // A span reaching outside the tag also covers other text, so this tag is left
                // unchanged; spans lying fully inside it are removed so the new image does not
                // stack on them.
                if (spanStart < matcher.start() || spanEnd > matcher.end()) {
                    setImage = false;
                    break;
                }
                spannable.removeSpan(imageSpan);
                spanIndex++;
            }

            Object name = spannable.subSequence(matcher.start(1), matcher.end(1));
            String resourceName = name.toString().trim();

            // Looks the name up by string in this app's package; the result is 0 when no mipmap
            // has that name.
            int resourceId = context.getResources().getIdentifier(resourceName, "mipmap", context.getPackageName());

            // A name with no mipmap resource (id 0) leaves the tag as text.
            if (setImage && resourceId != 0) {
                Drawable drawable = context.getResources().getDrawable(resourceId);
                drawable.mutate();
                // Square bounds equal to the line height, e.g. 48 px lines give a 48 x 48 image,
                // so the icon fits in the line.
                drawable.setBounds(0, 0, lineHeight, lineHeight);
                // Alignment 0 is ALIGN_BOTTOM; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
                // either edge outside the image.
                spannable.setSpan(new ImageSpan(drawable, 0), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }

        // Forces the SPANNABLE buffer type, whatever type the caller asked for, so that the image
        // spans are kept.
        super.setText(spannable, BufferType.SPANNABLE);

    }

}
