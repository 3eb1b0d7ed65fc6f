/*
 * Lets the user pick one card for a set of courses, shown over a dimmed backdrop. onCreate reads
 * the course ids, the request URL and the current card id from the Intent. initData then fetches
 * the valid cards, and initView marks the current one and fills the RecyclerView. Tapping a row or
 * the clear-selection text returns RESULT_OK with CARD_ID and CARD_TITLE through
 * finishWithDataChange. cancel finishes without setting a result.
 */
package com.valdelio.ebooksystem.ui.payment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.model.payment.CardData;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import rx.functions.Action1;

public class ChooseCardActivity extends AppCompatActivity {

    public static final String CHOOSE_CARD_URl = "choose_card_url";
    /**
     * CARD_ID is both read from the launch Intent and written into the result, so the caller uses
     * the same key in both directions.
     */
    public static final String CARD_ID = "card_id";
    public static final String CARD_TITLE = "card_title";
    public static final int CHOOSE_CARD = 998;

    private ArrayList<String> courseListIds;
    private String chooseCardUrl;
    private CardData cardData;
    /**
     * Holds the selected card id. It starts as the launch value, is replaced by a row tap, is
     * cleared by clearSelect, and is sent back in the result.
     */
    private String cardId;
    /**
     * Only a row tap sets this, so clearSelect sends back a null title.
     */
    private String cardTitle;
    @Bind(R.id.clearSelect)
    TextView clearSelect;
    @Bind(R.id.cardList)
    RecyclerView cardList;
    @Bind(R.id.cancel)
    TextView cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ARGB 0x7F000000 is black at alpha 0x7F, about half opaque, so the previous screen shows
        // through dimmed.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x7F000000));

        setContentView(R.layout.activity_choose_card);
        ButterKnife.bind(this);

        // Without an Intent these fields stay null, and initData then makes no request.
        if (getIntent() != null) {
            courseListIds = getIntent().getStringArrayListExtra("course_ids");
            chooseCardUrl = getIntent().getStringExtra(CHOOSE_CARD_URl);
            cardId = getIntent().getStringExtra(CARD_ID);
        }

        initData();
    }

    private void initData() {
        // A request needs at least one course id and a non-empty URL. Otherwise nothing is fetched
        // and the list stays empty.
        if (courseListIds != null && courseListIds.size() > 0 && !TextUtils.isEmpty(chooseCardUrl)) {
            // Joins the ids into an array literal. For example, ids 12 and 34 become ["12","34"].
            String ids = "[\"" + TextUtils.join("\",\"", courseListIds) + "\"]";

            // On success the cards go to initView. A failure reaches the empty error handler, so
            // the screen simply shows no cards.
            ZaxueService.getValidCardWithCourse(chooseCardUrl, ids)
                    .compose(RxUtil.<CardData>mainAsync())
                    .subscribe(new Action1<CardData>() {
                        @Override
                        public void call(CardData cardData) {
                            initView(cardData);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    private void initView(CardData cardData) {
        // Stored even when null, because row clicks look up ids and titles here by adapter
        // position.
        this.cardData = cardData;
        if (cardData != null && cardData.getValid_card_arr() != null) {

            // Runs only when a card id was passed in. Each entry's selected flag becomes true for
            // the matching card_id and false otherwise; for example, cardId "7" checks only the
            // entry whose card_id is "7". With no id, the flags stay as received.
            if (!TextUtils.isEmpty(cardId)) {
                for (CardData.ValidCardArrEntity cardEntity : cardData.getValid_card_arr()) {
                    cardEntity.setSelected(cardId.equals(cardEntity.getCard_id()));
                }
            }

            // The decoration, layout manager and adapter are attached here, once per successful
            // response.
            cardList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());
            cardList.setLayoutManager(new LinearLayoutManager(this));
            cardList.setAdapter(new CardListAdapter(this, cardData));
        }
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        finish();
    }

    @OnClick(R.id.clearSelect)
    public void clearSelect() {
        // A null id tells the caller that no card is chosen.
        cardId = null;
        finishWithDataChange();
    }

    /**
     * Both extras are put even when they are null. The caller gets RESULT_OK from this path, while
     * cancel leaves the activity's default result.
     */
    public void finishWithDataChange() {
        Intent intent = new Intent();
        intent.putExtra(CARD_ID, cardId);
        intent.putExtra(CARD_TITLE, cardTitle);
        setResult(RESULT_OK, intent);
        finish();
    }

    class CardListAdapter extends RecyclerView.Adapter<CardListItemViewHolder> {
        private CardData cardData;
        private LayoutInflater layoutInflater;

        public CardListAdapter(Context context, CardData cardData) {
            this.cardData = cardData;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public CardListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = layoutInflater.inflate(R.layout.choose_card_list_item, parent, false);
            CardListItemViewHolder holder = new CardListItemViewHolder(convertView);
            return holder;
        }

        @Override
        public void onBindViewHolder(CardListItemViewHolder holder, int position) {
            // The position indexes straight into the valid card list. getItemCount reports 0 when
            // that list is null, so no positions are bound in that case.
            CardData.ValidCardArrEntity cardEntity = cardData.getValid_card_arr().get(position);
            holder.cardName.setText(cardEntity.getTitle());
            // The checked state comes from the selected flag that initView set.
            holder.cardName.setChecked(cardEntity.isSelected());
        }

        @Override
        public int getItemCount() {
            // Returns 0 for null data or a null list, so the RecyclerView shows no rows.
            return cardData != null && cardData.getValid_card_arr() != null ?
                    cardData.getValid_card_arr().size() : 0;
        }
    }

    class CardListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.cardName)
        CheckedTextView cardName;

        CardListItemViewHolder(View itemView) {
            super(itemView);
            // Binds cardName in this row's view, then makes the whole row clickable.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        /**
         * Checks the row right away, then reads the card id and its short title at this holder's
         * adapter position from the activity's cardData. The short title is not the full title
         * shown in the row. Both are returned at once.
         */
        @Override
        public void onClick(View v) {
            cardName.setChecked(true);
            cardId = cardData.getValid_card_arr().get(getAdapterPosition()).getCard_id();
            cardTitle = cardData.getValid_card_arr().get(getAdapterPosition()).getShort_title();

            finishWithDataChange();
        }
    }
}
