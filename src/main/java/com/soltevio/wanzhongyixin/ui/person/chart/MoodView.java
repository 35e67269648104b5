/*
 * Callbacks through which MoodPresenter hands the view either the fetched mood report list or an
 * error message.
 */
package com.soltevio.wanzhongyixin.ui.person.chart;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.ReportMoonData;

import java.util.List;

public interface MoodView extends IBaseView {

    void getMoonDataSuccess(List<ReportMoonData> data);

    void getMoonDataError(String msg);
}
