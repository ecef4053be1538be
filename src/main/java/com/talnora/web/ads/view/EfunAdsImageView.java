package com.talnora.web.ads.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * The image beside the ads wall's checkbox.
 */
public class EfunAdsImageView extends ImageView {

    public EfunAdsImageView(Context context) {
        super(context);
    }
}
