/*
 * Callbacks for the study screen: one delivers two course lists together, another a single course
 * list, plus an error signal and a success signal for a clean operation.
 */
package com.soltevio.wanzhongyixin.ui.community;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.CourseEntity;

import java.util.List;

public interface IStudyView extends IBaseView {


    void getDataSuccess(List<CourseEntity> characterList, List<CourseEntity> studyList);

    void getDataCourseSuccess(List<CourseEntity> courseEntityList);

    void getDataError();

    void cleanSuccess();
}
