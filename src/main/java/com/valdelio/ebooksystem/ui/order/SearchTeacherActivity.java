/*
 * Lets the user find a teacher by name for an order and opens the evaluation screen for the chosen
 * one. onCreate reads the order id, then searchTeacher turns edits of the query box into server
 * searches. Each result replaces the list adapter and mData. onItemSelected reads the tapped row
 * from mData and passes the order id, teacher id and nickname to ServeEvaluateActivity. While
 * started, the activity listens for the sticky FinishServeEvaluateEvent that the evaluation screen
 * posts on success, and closes itself so the user returns past the search.
 */
package com.valdelio.ebooksystem.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.event.FinishServeEvaluateEvent;
import com.valdelio.ebooksystem.model.order.SearchTeacherData;
import com.valdelio.ebooksystem.model.order.SearchTeacherData.ItemsEntity;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchTeacherActivity extends BaseActivity {
    private String orderId;
    /**
     * sn and rn are passed unchanged as the second and third arguments of every
     * ZaxueService.searchTeacher call.
     */
    private String sn = "0";
    private String rn = "999";
    private SearchTeacherAdapter adapter;
    /**
     * Holds the list behind the current adapter, so a position from the list view indexes the row
     * that is shown.
     */
    private ArrayList<ItemsEntity> mData;
    @Bind(R.id.top_center_tv)
    TextView title;

    @Bind(R.id.query)
    EditText query;

    @Bind(R.id.searchTeacherListView)
    ListView resultListView;

    @Bind(R.id.clearSearchText)
    ImageView clearSearchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_teacher);
        ButterKnife.bind(this);
        title.setText("服务评价");
        try{
            // Without extras, getExtras returns null and this line throws; the catch keeps the
            // screen open with orderId left null, and that null is later forwarded as the order
            // id.
            orderId = (String)getIntent().getExtras().get("orderId");
        }catch (Exception e){
           e.printStackTrace();
        }
        searchTeacher();
    }

    /**
     * Replaces the adapter rather than updating it, which keeps mData and the displayed rows in
     * step.
     */
    private void showResultView(ArrayList<ItemsEntity> data){
        mData = data;
        adapter = new SearchTeacherAdapter(this,data);
        resultListView.setAdapter(adapter);
    }

    private void searchTeacher(){
        // textChanges emits the current text at once; the empty query is filtered out below, so
        // nothing is searched until a name is typed.
        RxTextView.textChanges(query)
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<CharSequence, Boolean>() {
                    @Override public Boolean call(CharSequence charSequence) {
                        // Toggles the clear icon and lets only a non-empty query through.
                        boolean nonempty = query.getText().length() > 0;
                        clearSearchText.setVisibility(nonempty ? View.VISIBLE : View.GONE);
                        return nonempty;
                    }
                })
                .debounce(150, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .switchMap(new Func1<CharSequence, Observable<SearchTeacherData>>() {
                    @Override
                    public Observable<SearchTeacherData> call(CharSequence charSequence) {
                        // A failed search is reported and ends only itself, so typing searches again.
                        return ZaxueService.searchTeacher(charSequence.toString(),sn,rn)
                                .onErrorResumeNext(new Func1<Throwable, Observable<SearchTeacherData>>() {
                                    @Override
                                    public Observable<SearchTeacherData> call(Throwable throwable) {
                                        ErrorManager.handle(throwable);
                                        return Observable.empty();
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .map(new Func1<SearchTeacherData, ArrayList<ItemsEntity>>() {
                    @Override
                    public ArrayList<ItemsEntity> call(SearchTeacherData searchTeacherData) {
                        return searchTeacherData.getItems();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<ItemsEntity>>() {
                    @Override
                    public void call(ArrayList<ItemsEntity> itemsEntities) {
                        showResultView(itemsEntities);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Needs a result list to have been shown first, since only showResultView sets mData.
     */
    @OnItemClick(R.id.searchTeacherListView)
    void onItemSelected(int position) {
        Intent intent = new Intent(this,ServeEvaluateActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("teacherId",mData.get(position).getKefu_guid());
        intent.putExtra("kefu_nick_name",mData.get(position).getKefu_nick_name());
        startActivity(intent);
    }

    @OnClick(R.id.clearSearchText)public void clearSearchText(){
        query.setText("");
        query.requestFocus();
    }

    @OnClick(R.id.include_top_back_img)
    public void setBack() {
        finish();
    }

    /**
     * Because the event is sticky, it still arrives if it was posted while this activity was
     * stopped, as soon as onStart registers again. Removing it afterwards stops it from closing
     * the next search screen that registers.
     */
    @Subscribe(sticky = true)
    public void handleEvent(FinishServeEvaluateEvent event) {
        finish();
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
