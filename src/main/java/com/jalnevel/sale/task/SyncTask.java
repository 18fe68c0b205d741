/*
 * Rebuilds the local database from the remote one. It deletes all local goods, partner, branch,
 * user and bill rows, then copies users, goods of the current branch, vendors and customers
 * together, branches and bills, in that order. Each step counts the rows and posts a progress
 * Result with that total and zero done. It then hands the same Result to the loader, writes the
 * list in one transaction and posts again with the full count. A Result with code
 * "SQL_SYN_FINISHED" ends a run, and on failure onPostExecute posts a String naming currentStep
 * and the error.
 */
package com.jalnevel.sale.task;

import android.os.AsyncTask;
import android.util.Log;

import com.jalnevel.sale.bean.Bills;
import com.jalnevel.sale.bean.Branch;
import com.jalnevel.sale.bean.Goods;
import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.bean.Supcust;
import com.jalnevel.sale.bean.User;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.util.DbRecordLoader;
import com.jalnevel.sale.util.LogWriter;
import com.jalnevel.sale.dao.BillsDao;
import com.jalnevel.sale.dao.BranchDao;
import com.jalnevel.sale.dao.DaoSession;
import com.jalnevel.sale.dao.GoodsDao;
import com.jalnevel.sale.dao.SupcustDao;
import com.jalnevel.sale.dao.UserDao;
import com.jalnevel.sale.ui.BaseApplication;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * 往来单位行中 SUPCUST_FLAG 字段是要手动加的,
 * select 'S' SUPCUST_FLAG,a.*   from v_QR_Vendor a
 * union
 * select 'C' SUPCUST_FLAG,a.* from v_QR_Customer a;
 *
 */

public class SyncTask extends AsyncTask<Void, Integer, Boolean> {
    //网络连接
    private Connection connection;


    /**
     * 公用返回值
     */
    //信息文本
    private String errorMsg = "数据加载失败";
    /**
     * 同步中途的当前步骤
     */
    private String currentStep;


    /**
     * Holds the SQL fragment with one placeholder that limits goods to a branch; it is set during
     * the goods step and bound to the current branch number.
     */
    private String branchFilter = "";
    private String sourceTag;
    private boolean fullSync = false;

    public SyncTask(Connection connection, String sourceTag, boolean fullSync) {
        this.connection = connection;
        this.sourceTag = sourceTag;
        this.fullSync = fullSync;
    }


    protected Boolean runSync(Void... params) {

        Statement statement = null;
        ResultSet resultSet = null;

        try {
            // The check comes before the deletes, so a null or closed connection leaves local data
            // untouched. currentStep is still null at that point, so the later failure text starts
            // with "null".
            if (connection == null || connection.isClosed()) {
                Result resultMsg = new Result();
                resultMsg.setCode("SQL_SUCCESS");
                resultMsg.setMsg("NGPOST");
                resultMsg.setSuccess(false);
                EventBusHolder.getBus().post(resultMsg);
                return false;
            }

            List<Branch> branches = new ArrayList<Branch>();
            List<Goods> goodsList = new ArrayList<Goods>();
            List<Supcust> supcustList = new ArrayList<Supcust>();
            List<User> users = new ArrayList<User>();
            ArrayList<Bills> billsList = new ArrayList<>();

            DaoSession daoSession = BaseApplication.getInstance().getDaoSession();
            //清空本地商品、往来单位、仓库和用户数据
            GoodsDao goodsDao = daoSession.getGoodsDao();
            goodsDao.deleteAll();
            SupcustDao supcustDao = daoSession.getSupcustDao();
            supcustDao.deleteAll();
            BranchDao branchDao = daoSession.getBranchDao();
            branchDao.deleteAll();
            UserDao userDao = daoSession.getUserDao();
            userDao.deleteAll();
            BillsDao billsDao =daoSession.getBillsDao();
            billsDao.deleteAll();

            // Clearing the session drops the entities it still caches, so rows reinserted later
            // under old keys are not served from stale cached objects.
            daoSession.clear();


            //缓存总条数以及已转存的条数
            Result resultMsg = new Result();

            // This one Statement serves every query that has no parameters. Under JDBC, each
            // executeQuery on it closes the ResultSet it returned before, so resultSet can simply
            // be reassigned.
            statement = connection.createStatement();


            //用户列表


            currentStep = "用户列表";
            String SQL_U = "SELECT count(*) FROM v_QR_User";
            resultSet = statement.executeQuery(SQL_U);
            // A count query returns one row; next moves onto it and getInt(1) reads the total.
            resultSet.next();
            int userTotalCount = resultSet.getInt(1);
            resultMsg.setCode("SQL_SYN_USER");
            resultMsg.setMsg(currentStep);
            resultMsg.setTotalsize(userTotalCount);
            resultMsg.setTransferredBytes(0);
            EventBusHolder.getBus().post(resultMsg);
            SQL_U = "SELECT * FROM v_QR_User";
            resultSet = statement.executeQuery(SQL_U);
            DbRecordLoader.loadUsersWithProgress(resultSet, users, resultMsg);
            // The list is written in one transaction, and insertOrReplace overwrites any row with
            // the same key instead of failing on duplicates.
            userDao.insertOrReplaceInTx(users);
            //已转存完成
            resultMsg.setTransferredBytes(userTotalCount);
            //更新用户的进度
            EventBusHolder.getBus().post(resultMsg);
            //清除该批数据
            users.clear();

            // Start time for the goods step; the elapsed milliseconds are logged once the goods
            // are written.
            long time = System.currentTimeMillis();
            Log.e("测试",time+"");



            //商品列表
            currentStep = "商品列表";
            this.branchFilter = " and branch_no = ?";
            // getBranch must not be null here. Both goods queries bind this same branch number, so
            // the count and the rows cover the same set.
            String branchNo = BaseApplication.getInstance().getBranch().getBranch_no();
            String SQL_G = "SELECT count(*) FROM v_QR_Goods where 1=1 " + this.branchFilter;
            int goodsTotalCount;
            // The branch placeholder needs PreparedStatements, and each is closed in its own
            // finally; closing one also closes the resultSet it produced.
            PreparedStatement goodsCountStatement = connection.prepareStatement(SQL_G);
            try {
                goodsCountStatement.setString(1, branchNo);
                resultSet = goodsCountStatement.executeQuery();
                resultSet.next();
                goodsTotalCount = resultSet.getInt(1);
            } finally {
                goodsCountStatement.close();
            }
            // Each step after users posts a fresh Result, so an object already handed to
            // subscribers is not changed by the next step.
            resultMsg = new Result();
            resultMsg.setCode("SQL_SYN_GOODS");
            resultMsg.setMsg(currentStep);
            resultMsg.setTotalsize(goodsTotalCount);
            resultMsg.setTransferredBytes(0);
            EventBusHolder.getBus().post(resultMsg);
            SQL_G = "SELECT * FROM v_QR_Goods where  1=1  " + this.branchFilter;
            PreparedStatement goodsStatement = connection.prepareStatement(SQL_G);
            try {
                goodsStatement.setString(1, branchNo);
                resultSet = goodsStatement.executeQuery();
                DbRecordLoader.loadGoodsWithProgress(resultSet, goodsList, null, resultMsg);
            } finally {
                goodsStatement.close();
            }
            goodsDao.insertOrReplaceInTx(goodsList);
            Log.e("测试","总条数:"+goodsTotalCount);
            Log.e("测试","花费时长："+(System.currentTimeMillis()-time)+"毫秒");
            //已转存完成
            resultMsg.setTransferredBytes(goodsTotalCount);
            //更新进度
            EventBusHolder.getBus().post(resultMsg);
            //清除该批数据
            goodsList.clear();

            //往来单位列表
            currentStep = "往来单位";
            // Vendors are flagged 'S' and customers 'C'. The count uses the same union as the data
            // query so the total matches the rows read, and UNION drops rows equal in every
            // column, the flag included.
            String SQL_S = "SELECT count(*) FROM (select 'S'  SUPCUST_FLAG,a.* from v_QR_Vendor a union select 'C'  SUPCUST_FLAG, a.* from v_QR_Customer a) aa";
            resultSet = statement.executeQuery(SQL_S);
            resultSet.next();
            int supcustTotalCount = resultSet.getInt(1);
            resultMsg = new Result();
            resultMsg.setCode("SQL_SYN_SUPCUST");
            resultMsg.setMsg(currentStep);
            resultMsg.setTotalsize(supcustTotalCount);
            resultMsg.setTransferredBytes(0);
            EventBusHolder.getBus().post(resultMsg);
            SQL_S = "SELECT * FROM  (select 'S'  SUPCUST_FLAG,a.* from v_QR_Vendor a union select 'C'  SUPCUST_FLAG, a.* from v_QR_Customer a) aa";
            resultSet = statement.executeQuery(SQL_S);
            DbRecordLoader.loadSupcustsWithProgress(resultSet, supcustList, resultMsg);
            supcustDao.insertOrReplaceInTx(supcustList);
            //已转存完成
            resultMsg.setTransferredBytes(supcustTotalCount);
            //更新进度
            EventBusHolder.getBus().post(resultMsg);
            //清除该批数据
            supcustList.clear();

            //仓库列表
            currentStep = "仓库列表";
            // Branches and bills follow the same count, post, load, write, post pattern as the
            // steps above.
            String SQL_B = "SELECT count(*) FROM v_QR_Branch";
            resultSet = statement.executeQuery(SQL_B);
            resultSet.next();
            int branchTotalCount = resultSet.getInt(1);
            resultMsg = new Result();
            resultMsg.setCode("SQL_SYN_BRANCH");
            resultMsg.setMsg(currentStep);
            resultMsg.setTotalsize(branchTotalCount);
            resultMsg.setTransferredBytes(0);
            EventBusHolder.getBus().post(resultMsg);
            SQL_B = "SELECT * FROM v_QR_Branch";
            resultSet = statement.executeQuery(SQL_B);
            DbRecordLoader.loadBranchesWithProgress(resultSet, branches, resultMsg);
            branchDao.insertOrReplaceInTx(branches);
            //已转存完成
            resultMsg.setTransferredBytes(branchTotalCount);
            //更新进度
            EventBusHolder.getBus().post(resultMsg);
            //清除该批数据
            branches.clear();

            //单据列表
            currentStep = "单据列表";
            String SQL_BILL = "SELECT count(*) FROM v_QR_Bills";
            resultSet = statement.executeQuery(SQL_BILL);
            resultSet.next();
            int billTotalCount = resultSet.getInt(1);
            resultMsg = new Result();
            resultMsg.setCode("SQL_SYN_BILL");
            resultMsg.setMsg(currentStep);
            resultMsg.setTotalsize(billTotalCount);
            resultMsg.setTransferredBytes(0);
            EventBusHolder.getBus().post(resultMsg);
            SQL_BILL = "SELECT * FROM v_QR_Bills";
            resultSet = statement.executeQuery(SQL_BILL);
            DbRecordLoader.loadBills(resultSet, billsList, resultMsg);
            billsDao.insertOrReplaceInTx(billsList);
            //已转存完成
            resultMsg.setTransferredBytes(billTotalCount);
            //更新进度
            EventBusHolder.getBus().post(resultMsg);
            users.clear();



            //结束传输
            currentStep = "";
            resultMsg = new Result();
            // Reached only after all five steps are written, and it is the only success signal,
            // since postSyncResult posts nothing when the result is true.
            resultMsg.setCode("SQL_SYN_FINISHED");
            resultMsg.setMsg(currentStep);
            resultMsg.setTotalsize(0);
            resultMsg.setTransferredBytes(0);
            EventBusHolder.getBus().post(resultMsg);

        } catch (Exception ex) {
            ex.printStackTrace();
            errorMsg = ex.getMessage();
            Log.e("error", errorMsg);
            LogWriter.saveException(ex, "syntasklog.txt");

            return false;
        } finally {
            // By this point only the last resultSet and the shared statement can still be open;
            // earlier result sets were closed by the next executeQuery or together with their
            // PreparedStatement.
            if (resultSet != null) {
                try {
                    resultSet.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;

    }


    protected void postSyncResult(Boolean result) {
        if (!result) {
            // The text is the step name followed by the exception message, so subscribers can tell
            // which of the five steps failed.
            EventBusHolder.getBus().post(currentStep + "同步出错," + errorMsg);
        }

    }



    @Override
    protected Boolean doInBackground(Void... params) {
        return runSync(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        postSyncResult(result);
    }
}
