/*
 * Wraps a list of MyLineSharingEntity days, held in lis, together with a DATES string, using plain
 * accessors only.
 */
package com.solnoro.user.entity;

import java.util.ArrayList;

public class ShareLineEntity extends BaseBean {
    private static final long serialVersionUID = 1L;
    
    private ArrayList<MyLineSharingEntity> lis;
    private String DATES;
    
    public ArrayList<MyLineSharingEntity> getLis() {
        return lis;
    }
    public void setLis(ArrayList<MyLineSharingEntity> lis) {
        this.lis = lis;
    }
    public String getDATES() {
        return DATES;
    }
    /**
     * The parameter dATES is assigned to the field DATES without this., which works because the
     * two names differ in case.
     */
    public void setDATES(String dATES) {
        DATES = dATES;
    }
  

}
