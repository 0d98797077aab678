/*
 * Shows a book's chapter list in a RecyclerView. initParams reads bookId and chapterId from the
 * intent, gives both ids to the adapter and the presenter, and asks the presenter to load the
 * catalog, which comes back through showChapterList. The order toggle reverses the adapter's list,
 * and a back press or a tap on the empty view closes the screen with the exit animation.
 */
package com.dz.module.reader.ui.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dz.module.common.helper.ActivityTransition;
import com.dz.module.reader.ReaderResources;
import com.dz.module.reader.base.ReaderBaseActivity;
import com.dz.module.reader.bean.NetSimpleChapter;
import com.dz.module.reader.contract.ChapterContracts;
import com.dz.module.reader.presenter.BasePresenter;
import com.dz.module.reader.presenter.ChapterListPresenter;
import com.dz.module.reader.ui.adapter.CatalogAdapter;

import java.util.List;

public class ReaderCatalogActivity extends ReaderBaseActivity implements ChapterContracts.ChapterListView {

    TextView countView;
    ToggleButton orderToggle;
    RecyclerView chapterView;
    View emptyView;
    ChapterListPresenter presenter;
    CatalogAdapter adapter;

    /**
     * context is cast to Activity to play the enter animation, so callers must pass an Activity.
     * chapterId is put only when non-empty.
     */
    public static void start(Context context, String bookId, String chapterId) {
        Intent intent = new Intent(context, ReaderCatalogActivity.class);
        intent.putExtra("bookId", bookId);
        if (!TextUtils.isEmpty(chapterId)) {
            intent.putExtra("chapterId", chapterId);
        }
        context.startActivity(intent);
        ActivityTransition.playEnterAnimation((Activity) context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        if (window != null) {
            // The fullscreen flag is set before super.onCreate runs, so it is in place when the
            // base class sets up the screen.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int onPermissionDenied() {
        return ReaderResources.layout.reader_catalog_activity;
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        String bookId = getIntent().getStringExtra("bookId");
        String chapterId = getIntent().getStringExtra("chapterId");

        countView = findViewById(ReaderResources.id.textView_num);
        orderToggle = findViewById(ReaderResources.id.toggleButton_order);
        chapterView = findViewById(ReaderResources.id.recyclerView);
        emptyView = findViewById(ReaderResources.id.view_empty);

        // The adapter gets the same chapterId as the presenter, which lets it report the current
        // chapter's position after the list arrives.
        adapter = new CatalogAdapter(this, bookId, chapterId);
        chapterView.setLayoutManager(new LinearLayoutManager(this));
        chapterView.setAdapter(adapter);
        presenter = new ChapterListPresenter(this, bookId, chapterId);
        presenter.loadCatalog();

        orderToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onOrderChanged(buttonView, isChecked);
            }
        });
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReaderCatalogActivity.this.onClick(v);
            }
        });
    }

    @Override
    protected BasePresenter initBinding() {
        return presenter;
    }

    @Override
    protected String getPageName2() {
        return "ReaderCatalogActivity";
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is played after finish, so the back press and the empty-view tap both
        // animate out.
        ActivityTransition.playExitAnimation(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void showChapterList(List<NetSimpleChapter> chapterList) {
        // A null or empty list returns early, leaving the count text and any shown chapters as
        // they were.
        if (chapterList == null || chapterList.size()== 0) {
            return;
        }
        adapter.setChapters(chapterList);
        // Shows the count as "共N章"; for example, 120 chapters gives "共120章". The list then scrolls
        // so the current chapter is visible.
        countView.setText("共" + chapterList.size() + "章");
        int position = adapter.getCurrentChapterPosition();
        chapterView.scrollToPosition(position);
    }

    public void onOrderChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is ignored and each change reverses the list once, so two flips restore the
        // original order. The toggle and the list stay in step only through this
        // one-reversal-per-change rule.
        adapter.reverseChapters();
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
