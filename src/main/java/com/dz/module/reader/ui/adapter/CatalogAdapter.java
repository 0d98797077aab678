/*
 * Lists a book's chapters in a RecyclerView, coloring each row as the current chapter, a locally
 * stored one, or any other. setChapters replaces the list and reverseChapters flips its order, and
 * both redraw everything. Tapping a row finishes the hosting activity and reopens the reader at
 * that chapter.
 */
package com.dz.module.reader.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dz.module.common.data.DataManager;
import com.dz.module.reader.ReaderResources;
import com.dz.module.reader.bean.NetSimpleChapter;
import com.dz.module.reader.ui.page.ReaderActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 章节目录
 */
public class CatalogAdapter extends RecyclerView.Adapter {

	public ArrayList<NetSimpleChapter> chapters;

	private LayoutInflater inflater;
	private String bookId;
	private String currentChapterId;

	public CatalogAdapter(Context context, String id, String chapterId) {
		chapters = new ArrayList<>();
		inflater = LayoutInflater.from(context);
		bookId = id;
		currentChapterId = chapterId;
	}

	@Override
	public int getItemCount() {
		return chapters.size();
	}

	public void setChapters(List<NetSimpleChapter> dataList) {
		chapters.clear();
		chapters.addAll(dataList);
		notifyDataSetChanged();
	}

	/**
	 * Linear scan by id. It returns 0 when the current chapter is absent, which is the same result
	 * as a match on the first row.
	 */
	public int getCurrentChapterPosition(){
		for (int i = 0; i < chapters.size(); i++) {
			if (TextUtils.equals(currentChapterId, chapters.get(i).chapterId)) {
				return i;
			}
		}
		return 0;
	}

	public void reverseChapters() {
		Collections.reverse(chapters);
		notifyDataSetChanged();
	}

	public ChapterHolder createChapterHolder(ViewGroup parent, int viewType) {
		View itemView = inflater.inflate(ReaderResources.layout.item_reader_catalog, parent, false);
		ChapterHolder holder = new ChapterHolder(itemView);

		return holder;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createChapterHolder(parent, viewType);
	}

	public void bindChapter(ChapterHolder holder, int position) {
		holder.bind(chapters.get(position));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindChapter((ChapterHolder) holder, position);
	}

	class ChapterHolder extends RecyclerView.ViewHolder {

		TextView titleView;
		NetSimpleChapter chapter;

		ChapterHolder(View itemView) {
			super(itemView);
			titleView = (TextView) itemView.findViewById(ReaderResources.id.textView_chapter);
		}

		/**
		 * Writes the state into the shared chapter object, so it persists across binds and is
		 * never reset to 0 here. The current-chapter check runs second, so state 1 wins over a
		 * stored chapter's 2.
		 */
		void bind(NetSimpleChapter chapter) {
			this.chapter = chapter;
			// Queries the database on every bind.
			if (DataManager.getDatabase().hasChapter(bookId, chapter.chapterId)) {
				chapter.state = 2;
			}
			if (TextUtils.equals(currentChapterId, chapter.chapterId)) {
				chapter.state = 1;
			}
			titleView.setText(chapter.chapterName);
			// White for stored chapters, blue for the current one, grey for the rest.
			if (chapter.state == 2) {
				titleView.setTextColor(0xFFFFFFFF);
			} else if (chapter.state == 1) {
				titleView.setTextColor(0xFF44BBFF);
			} else {
				titleView.setTextColor(0xFF9B9B9B);
			}

			titleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openReader(v);
				}
			});
		}

		/**
		 * Finishes the activity before starting the reader with its reset flag set. A view whose
		 * context reaches no Activity gives null here.
		 */
		void openReader(View view) {
			findActivity(view).finish();
			ReaderActivity.startWithReset(bookId, chapter.chapterId, true);
		}

		private Activity findActivity(View v) {
			if (v != null) {
				Context context = v.getContext();
				// Unwraps nested ContextWrappers until it meets an Activity; a base context that
				// is not a wrapper ends the search with null.
				while (context instanceof ContextWrapper) {
					if (context instanceof Activity) {
						return (Activity) context;
					}
					context = ((ContextWrapper) context).getBaseContext();
				}
			}
			return null;
		}
	}

}
