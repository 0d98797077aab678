/*
 * Shows a book's table of contents and lets the user jump through it in blocks of 50 chapters.
 * Chapters come from the local Catalog when one is stored for the book id; otherwise they come
 * from a network request, and the result is cached as JSON. Either way, bindChapterList derives
 * the blocks, selects the first one and binds the chapter cells. Scrolling updates the header with
 * the block under the top row, and tapping the header opens StoreChapterDialog. The dialog's event
 * "7" scrolls the list to the chosen block's first chapter.
 */
package com.dz.module.store.ui.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.view.recycler.SRecyclerViewCell;
import com.dz.module.base.view.recycler.SRecyclerViewHolder;
import com.dz.module.bridge.ModuleManager;
import com.dz.module.bridge.preference.PreferenceStore;
import com.dz.module.common.base.BaseActivity;
import com.dz.module.common.base.TitleBarComponent;
import com.dz.module.common.data.BaseObserver;
import com.dz.module.common.data.DataManager;
import com.dz.module.common.data.local.db.bean.Catalog;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.AppHttpException;
import com.dz.module.common.helper.Navigator;
import com.dz.module.store.StoreResource;
import com.dz.module.store.databinding.ChapterListBinding;
import com.dz.module.store.bean.StoreChapterDialogBean;
import com.dz.module.store.bean.StoreChapterListsBean;
import com.dz.module.store.bean.StoreChapterListsItemBean;
import com.dz.module.store.data.request.ChapterListRequest;
import com.dz.module.store.ui.cell.StoreChapterCell;
import com.dz.module.store.ui.dialog.StoreChapterDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaychang.srv.SimpleCell;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class StoreChapterListsActivity extends BaseActivity<ChapterListBinding> {
    public static String bookIdKey = "bookId";
    private String bookId;
    private ArrayList<StoreChapterListsItemBean> chapters;
    /**
     * The last first-visible row the scroll listener saw, so the header is only recomputed when
     * that row changes.
     */
    private int firstVisiblePosition = 0;
    /**
     * Created on the first header tap and reused on later taps.
     */
    private StoreChapterDialog chapterDialog;
    /**
     * Null until chapters are bound, and a header tap does nothing before then.
     */
    private ArrayList<StoreChapterDialogBean> dialogBeans;
    /**
     * The block named in the header, which is also handed to the dialog as its selection.
     */
    private StoreChapterDialogBean currentChapterBean;
    private Gson gson = new Gson();


    public static void start(String bookId) {
        Bundle bundle = new Bundle();
        bundle.putString(bookIdKey, bookId);
        Navigator.jumpTo(StoreChapterListsActivity.class, bundle);
    }


    @Override
    protected void initTitleBar(TitleBarComponent titleBar) {
        titleBar.setTitle("目录");
    }

    @Override
    protected void initContentView() {
        inflateContentLayout(StoreResource.LayoutRes.store_chapter_lists_activity);
    }


    @Override
    protected void initEventBus() {
        onPermissionDenied();
        // With a cached catalog the network is not queried at all. Only when no catalog is stored
        // for this id does initBinding fetch one.
        Catalog catalog = DataManager.getDatabase().queryCatalogById(bookId);
        if (catalog == null) {
            initBinding();
        } else {
            loadCachedChapters(catalog);
        }
    }


    private void onPermissionDenied() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                bookId = bundle.getString(bookIdKey);
            }
        }
    }

    @Override
    protected void initData() {
        contentBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) contentBinding.recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // onScrolled fires many times per gesture. Comparing with the stored position
                    // limits the block search to moves onto a new top row.
                    int currentFirstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    if (currentFirstVisiblePosition != firstVisiblePosition) {
                        updateCurrentTitle(currentFirstVisiblePosition);
                    }
                    firstVisiblePosition = currentFirstVisiblePosition;
                }
            }
        });
        setClickListeners(contentBinding.titleLayout);
    }

    private void updateCurrentTitle(int currentPosition) {
        if (dialogBeans != null && dialogBeans.size() > 0) {
            int size = dialogBeans.size();
            for (int i = 0; i < size; i++) {
                StoreChapterDialogBean bean = dialogBeans.get(i);
                // Block starts are chapter indices, so start - 1 turns them into row positions,
                // while ends are already row positions. With 120 chapters indexed from 1, the
                // blocks cover rows 0–49, 50–99 and 100–119, so top row 75 falls in the second
                // block. The first match wins, and a row outside every block leaves the header
                // unchanged.
                if (currentPosition >= bean.startChapterIndex - 1 && currentPosition < bean.endChapterIndex) {
                    currentChapterBean = bean;
                    contentBinding.chapterText.setText(currentChapterBean.getTitle());
                    break;
                }
            }
        }
    }


    @Override
    public void onMessage(BaseEvent event) {
        switch (event.type) {
            case "7":
                // StoreChapterDialog sends this when a block is chosen. The header takes the
                // block's title, and the list scrolls so the block's first chapter sits at the
                // top, using the same start - 1 conversion as updateCurrentTitle.
                currentChapterBean = (StoreChapterDialogBean) event.data;
                contentBinding.chapterText.setText(currentChapterBean.getTitle());
                contentBinding.recyclerView.scrollToPosition(currentChapterBean.startChapterIndex - 1);
                LinearLayoutManager mLayoutManager =
                        (LinearLayoutManager) contentBinding.recyclerView.getLayoutManager();
                mLayoutManager.scrollToPositionWithOffset(currentChapterBean.startChapterIndex - 1, 0);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == contentBinding.titleLayout) {
            if (dialogBeans != null) {
                if (chapterDialog == null) {
                    // The dialog keeps the block list it was created with.
                    chapterDialog = StoreChapterDialog.newInstance(dialogBeans);
                }
                // The selection is set on every show, so the dialog marks the block currently
                // named in the header.
                chapterDialog.setSelectedBean(currentChapterBean);
                chapterDialog.showDialog(this);
                // The 400 ms delay gives the dialog time to show and lay out its list before
                // scrolling. scrollToSelected returns without scrolling if its views are not there
                // yet.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chapterDialog.scrollToSelected();
                    }
                }, 400);
            }


        }
    }


    private void initBinding() {
        showLoading();
        BaseObserver<HttpResponseModel<StoreChapterListsBean>> observer = new BaseObserver<HttpResponseModel<StoreChapterListsBean>>() {
            @Override
            public void onSuccess2(HttpResponseModel<StoreChapterListsBean> storeChapterListsBean) {
                // On success the chapters are bound first. They are then stored as JSON under the
                // book id for loadCachedChapters to read next time, and the response's chapterKey
                // is written through both updateChapterKey and updateLocalChapterKey.
                if (storeChapterListsBean.getData() != null) {
                    chapters = storeChapterListsBean.getData().chapterList;
                    bindChapterList();
                    //缓存到数据库里
                    String json = gson.toJson(chapters);
                    Catalog catalogDao = new Catalog(bookId, json);
                    DataManager.getDatabase().saveCatalog(catalogDao);
                    DataManager.getDatabase().updateChapterKey(bookId, storeChapterListsBean.getData().chapterKey);
                    DataManager.getDatabase().updateLocalChapterKey(bookId, storeChapterListsBean.getData().chapterKey);
                }
            }

            @Override
            public void onFailure(AppHttpException e) {
            }

            @Override
            public void onFinish2() {
                // Runs after success or failure, so the loading indicator is removed in both
                // cases.
                hideLoading();
            }
        };
        ChapterListRequest.create()
                .setBookId(bookId)
                .start(observer)
                .setTag(getPageName())
                .execute();
    }

    private void bindChapterList() {
        dialogBeans = buildDialogBeans();
        // The header selection goes back to the first block each time the list is rebound. It is
        // null for an empty list.
        currentChapterBean = dialogBeans != null && dialogBeans.size() > 0 ? dialogBeans.get(0) : null;
        contentBinding.recyclerView.f();
        contentBinding.recyclerView.b(buildChapterCells());
    }

    private ArrayList<SimpleCell> buildChapterCells() {
        ArrayList<SimpleCell> cells = new ArrayList<>();
        if (chapters != null && chapters.size() > 0) {
            final int size = chapters.size();
            for (int i = 0; i < size; i++) {
                StoreChapterCell cell = new StoreChapterCell(chapters.get(i));
                cell.setOnItemClickListener(new SRecyclerViewCell.OnCellClickListener() {
                    @Override
                    public void onCellClick(SRecyclerViewCell cell, SRecyclerViewHolder holder, Object item) {
                        final StoreChapterListsItemBean bean = (StoreChapterListsItemBean) item;
                        // Tapping a chapter stores its id in PreferenceStore under the book id, as
                        // the details page's read button does.
                        ModuleManager.getService(PreferenceStore.class).putString(bookId, bean.chapterId);
                    }
                });
                cells.add(cell);
            }
        }
        return cells;
    }


    // 每 50 章分为一个区间，供目录弹窗选择
    private ArrayList<StoreChapterDialogBean> buildDialogBeans() {
        ArrayList<StoreChapterDialogBean> dialogBeans = new ArrayList<>();
        if (chapters != null && chapters.size() > 0) {
            final int size = chapters.size();
            for (int i = 0; i < size; i++) {
                // A block begins at every 50th row, and its end is the row 50 further on, capped
                // at the list size. For example, 120 chapters give starts at rows 0, 50 and 100
                // with ends 50, 100 and 120. The start stores that chapter's own chapterIndex, not
                // its row.
                if (i % 50 == 0) {
                    StoreChapterDialogBean bean = new StoreChapterDialogBean();
                    bean.title = chapters.get(i).chapterName;
                    bean.startChapterIndex = chapters.get(i).chapterIndex;
                    bean.endChapterIndex = i + 50 < size ? i + 50 : size;
                    dialogBeans.add(bean);
                }
            }
        }
        return dialogBeans;
    }


    private void loadCachedChapters(final Catalog catalog) {
        // The cached JSON is parsed on an io thread and the result is delivered on the main
        // thread, where setChapters binds it. A parse error reaches the empty onError, and nothing
        // is bound.
        Single.create(new SingleOnSubscribe<ArrayList<StoreChapterListsItemBean>>() {
            @Override
            public void subscribe(SingleEmitter<ArrayList<StoreChapterListsItemBean>> emitter) {
                Type listType = new TypeToken<ArrayList<StoreChapterListsItemBean>>() {
                }.getType();
                emitter.onSuccess(gson.fromJson(catalog.json, listType));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ArrayList<StoreChapterListsItemBean>>() {
                    @Override
                    public void onSuccess(ArrayList<StoreChapterListsItemBean> value) {
                        this.setChapters(value);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    public void setChapters(ArrayList<StoreChapterListsItemBean> value) {
                        chapters = value;
                        bindChapterList();
                    }
                });
    }

}
