/*
 * Shows a popup image described by a PopPageInfo passed as the "data" extra. Tapping the image
 * either closes the popup or routes to its target, and the cancel control closes it. onCreate
 * binds views, reads the extra, then sizes and loads the image, so initData must run before
 * initView.
 */
package com.valdelio.ebooksystem.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.model.home.PopPageInfo;
import com.valdelio.ebooksystem.utils.ScreenUtils;
import com.squareup.picasso.Picasso;

/**
 * 主页的弹窗Activity
 */

public class PopActivity extends Activity
{

    @Bind(R.id.content_img)
    ImageView contentImg;

    private PopPageInfo mPopPageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_layout);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData()
    {
        // The intent must carry extras, or this line throws.
        Object temPopInfo = getIntent().getExtras().getSerializable("data");
        if (temPopInfo instanceof PopPageInfo && temPopInfo != null)
        {
            mPopPageInfo = (PopPageInfo) temPopInfo;
        }
    }

    private void initView()
    {
        // Called before App.mScreenWidth is read below.
        ScreenUtils.calcScreenSize(this);
        // Four fifths of the screen width with a 4:5 width-to-height ratio, e.g. a width of 1080
        // gives 864 by 1080.
        int width = App.mScreenWidth * 4 / 5;
        contentImg.getLayoutParams().width = width;
        contentImg.getLayoutParams().height = width * 5 / 4;
        Picasso.with(this).load(mPopPageInfo.getImg_src()).into(contentImg);
    }

    @OnClick(R.id.content_img)
    public void setRouter()
    {
        // The redirect options' tn decides the action. "close" only dismisses the popup. Any other
        // value builds a Router from the redirect url, options and title, runs it with this
        // activity, then finishes.
        switch (mPopPageInfo.getRedirect_url_op().getTn())
        {
            case "close":
                finish();
                break;
            default:
            {
                Router routerTool = new Router(mPopPageInfo.getRedirect_url(), mPopPageInfo.getRedirect_url_op(), mPopPageInfo.getTitle(), null);
                routerTool.action(this);
                finish();
            }
            break;
        }
    }

    @OnClick(R.id.cancel)
    public void setCancel()
    {
        finish();
    }
}
