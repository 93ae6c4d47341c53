/*
 * Adds a list of category rows to BaseModel. Each row pairs a classId with a className, and both
 * are strings.
 */
package com.tellalin.fan.modelnew;

import java.util.List;

/** Reply of the old version's list interface: status, desc and the rows in data. */
public class GetClassListModel extends BaseModel {
    List<data> data;

    public List<data> getData() {
        return data;
    }

    public void setData(List<data> data) {
        this.data = data;
    }

    /**
     * The nested class shares its name with the data field, so List<data> means this class.
     * classId is a String, so ids are compared with equals.
     */
    public static class data {
        String classId;

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        String className;

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

    }
}
