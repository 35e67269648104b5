/*
 * Sends the four kinds of search request through HttpHelper and routes each answer to the attached
 * ISearchView: successes to the type-specific show method, failures to showError. Each kind has a
 * two-argument form that uses a page size of 10 and a three-argument form that takes the size
 * explicitly. The isRefresh flag passed back is computed as page == 1, so a caller marks a fresh
 * search simply by asking for the first page. Each request is handed to BasePresenter's
 * addDisposable together with its observer.
 */
package com.soltevio.wanzhongyixin.ui.search;

import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.CourseDetailEntity;
import com.soltevio.wanzhongyixin.entity.DiseaseClassInfo;
import com.soltevio.wanzhongyixin.entity.MedicalInfoEntity;
import com.soltevio.wanzhongyixin.entity.RecordsListEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

public class SearchPresenter extends BasePresenter<ISearchView> {

    /**
     * Page size 10 is what the medical tab pages with.
     */
    public void searchMedical(String keyWord, int page) {
        searchMedical(keyWord, page, 10);
    }

    public void searchMedical(String keyWord, int page, int pageSize) {
        // The observer captures this call's page parameter, so the flag reflects the page this
        // request asked for even if the caller's own counter changes before the answer arrives.
        addDisposable(HttpHelper.searchMedical(keyWord, page, pageSize), new BaseObserver<RecordsListEntity<MedicalInfoEntity>>(getView()) {
            @Override
            public void onSuccess(RecordsListEntity<MedicalInfoEntity> data) {
                getView().showMedicalSuccess(data, page == 1);
            }

            @Override
            public void onError(String msg) {
                // All four request kinds report failures through the same showError, so a view
                // that fires several cannot tell which one failed; the combined tab only counts
                // them.
                getView().showError(msg, page == 1);
            }
        });
    }

    public void searchUser(String keyWord, int page) {
        searchUser(keyWord, page, 10);
    }

    public void searchUser(String keyWord, int page, int pageSize) {
        addDisposable(HttpHelper.searchUser(keyWord, page, pageSize), new BaseObserver<RecordsListEntity<BaseUserInfo>>(getView()) {
            @Override
            public void onSuccess(RecordsListEntity<BaseUserInfo> data) {
                getView().showUserSuccess(data, page == 1);
            }

            @Override
            public void onError(String msg) {
                getView().showError(msg, page == 1);
            }
        });
    }

    public void searchDiseaseReport(String keyWord, int page) {
        searchDiseaseReport(keyWord, page, 10);
    }

    /**
     * The combined tab calls this with a size of 20, larger than the 6 it uses for the other
     * groups.
     */
    public void searchDiseaseReport(String keyWord, int page, int pageSize) {
        addDisposable(HttpHelper.searchDiseaseReport(keyWord, page, pageSize), new BaseObserver<RecordsListEntity<DiseaseClassInfo>>(getView()) {
            @Override
            public void onSuccess(RecordsListEntity<DiseaseClassInfo> data) {
                getView().showDiseaseReportSuccess(data, page == 1);
            }

            @Override
            public void onError(String msg) {
                getView().showError(msg, page == 1);
            }
        });
    }

    public void searchCourse(String keyWord, int page) {
        searchCourse(keyWord, page, 10);
    }

    public void searchCourse(String keyWord, int page, int pageSize) {
        addDisposable(HttpHelper.searchCourse(keyWord, page, pageSize), new BaseObserver<RecordsListEntity<CourseDetailEntity>>(getView()) {
            @Override
            public void onSuccess(RecordsListEntity<CourseDetailEntity> data) {
                getView().showCourseSuccess(data, page == 1);
            }

            @Override
            public void onError(String msg) {
                getView().showError(msg, page == 1);
            }
        });
    }

}
