package com.elsadex.HotWheels.dbservice;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.elsadex.HotWheels.entity.adress.ProvinceEntity;

import java.util.List;

public class DBOperatorService {
	private DBOpenHelper dbOpenHelper;
	private Context context;

	public DBOperatorService(Context context) {
		dbOpenHelper = new DBOpenHelper(context);
		this.context = context;
	}

    /**
     * 保存EQPAREAS地区信息
     */
    public synchronized void SaveEQPAreas(List<ProvinceEntity> entitys){
        // The rows are inserted in one transaction, so a failing insert stores none of them, and
        // the database is closed either way. Synchronized only serialises callers that share this
        // instance.
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ProvinceEntity p : entitys){
                db.execSQL("insert into eqparea(id,name,parent) values(?,?,?)"
                        , new Object[]{p.getId(), p.getName(), p.getParentId() });
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * 清空EQPAREAS地区信息
     */
    public synchronized void EmptyEQPAreas(){
        SQLiteDatabase db= dbOpenHelper.getWritableDatabase();
        // This removes every row. SaveEQPAreas only appends, so callers clear the table first when
        // they reload the list.
        db.execSQL("delete from eqparea");
        db.close();
    }

}
