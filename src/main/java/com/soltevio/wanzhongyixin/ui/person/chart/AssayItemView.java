/*
 * Callbacks a view implements to receive the assay item report list on success, or an error
 * message on failure.
 */
package com.soltevio.wanzhongyixin.ui.person.chart;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.ReportAssayData;

import java.util.List;

public interface AssayItemView extends IBaseView {

    void getAssayItemDataSuccess(List<ReportAssayData> data);

    void getAssayItemDataError(String msg);
}
