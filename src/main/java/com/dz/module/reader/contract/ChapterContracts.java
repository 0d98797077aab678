/*
 * View contract for a chapter list screen: the BaseView callbacks plus one call that delivers the
 * chapter rows.
 */
package com.dz.module.reader.contract;

import com.dz.module.reader.bean.NetSimpleChapter;

import java.util.List;

public interface ChapterContracts {

    interface ChapterListView extends ReaderContracts.BaseView{

        void showChapterList(List<NetSimpleChapter> rows);
    }

}
