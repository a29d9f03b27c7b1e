/*
 * Carries the three ids of a learned video's record; it has setters only, and any field left unset
 * stays 0.
 */
package com.elsadex.HotWheels.entity.training;

/**
 * A learned video's record: user, course and chapter.
 */
public class LearnRrecordEntity {

    private int uid;
    private int courseId;
    private int courseDetailId;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCourseDetailId(int courseDetailId) {
        this.courseDetailId = courseDetailId;
    }
}
