// Stand-in for per.wsj.library AndRatingBar (not served by any registry): a small replacement on android.widget.RatingBar.
package per.wsj.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * A RatingBar (numStars, stepSize, rating, isIndicator come from the RatingBar XML attributes)
 * with the library's listener form. The star spacing is kept but the stars are drawn by RatingBar.
 */
public class AndRatingBar extends RatingBar {

    public interface OnRatingChangeListener {
        void onRatingChanged(AndRatingBar ratingBar, float rating);
    }

    private float starSpacing;

    public AndRatingBar(Context context) {
        super(context);
    }

    public AndRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AndRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Stored only; RatingBar draws its stars without extra spacing. */
    public void setStarSpacing(float starSpacing) {
        this.starSpacing = starSpacing;
    }

    /** Called whenever the rating changes, by a touch or by setRating. null removes the listener. */
    public void setOnRatingChangeListener(final OnRatingChangeListener listener) {
        if (listener == null) {
            setOnRatingBarChangeListener(null);
            return;
        }
        setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                listener.onRatingChanged(AndRatingBar.this, rating);
            }
        });
    }
}
