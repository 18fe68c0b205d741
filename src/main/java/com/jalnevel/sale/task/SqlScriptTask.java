/*
 * Installs a database from an encrypted script. FileDecryptor runs first, then the script at
 * AppConstants.dbBackupFile is split into statements by readSqlStatements and executed over one
 * shared Statement on a background thread. installDatabaseObjects runs both before and after the
 * script, dropping and re-creating helper functions, procedures and a messages view; it needs the
 * statement field to exist already. The script file is deleted in the finally block whenever it
 * exists, and onPostExecute posts an SQL_LOAD Result with the outcome and any exception text.
 */
package com.jalnevel.sale.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.jalnevel.sale.app.AppConstants;
import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.ui.BaseApplication;
import com.jalnevel.sale.util.FileDecryptor;
import com.jalnevel.sale.util.LogWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public  class SqlScriptTask extends  AsyncTask<Void,Void,Boolean> {

    private Connection connection;
    /**
     * Created in doInBackground and shared with installDatabaseObjects, which runs every statement
     * through it. It is closed in the finally block.
     */
    private Statement statement;
    private Activity activity;
    /**
     * Kept as a field so that the finally block can delete the script file even after an
     * exception.
     */
    private File sqlFile ;
    /**
     * Stays empty unless an exception is caught, then holds its message for the SQL_LOAD result.
     */
    private String errorMessage = "";

    public SqlScriptTask(Connection connection,Activity activity){
        this.connection = connection;
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... arg0) {
        statement = null;
        try {

            // 检测服务器是否连接有效
            if (connection==null || connection.isClosed()) {
                Result result = new Result();
                result.setCode("SQL_SUCCESS");
                result.setSuccess(false);
                EventBusHolder.getBus().post(result);
                return false;
            }

            //服务器数据库脚本解密
            FileDecryptor.decryptConfigFile(activity);

            // 获取脚本文件,读取内容
            String dbFileName = AppConstants.dbBackupFile;
            sqlFile = new File(dbFileName);
            List<String> sqlStatements = null;
            // A missing file ends the run with false and leaves errorMessage empty.
            if (!sqlFile.exists()) return false;
            sqlStatements = readSqlStatements(sqlFile);
            // An empty list means no statement closed by a go line was found. readSqlStatements
            // also returns what it had collected when a read fails, so a failed read can end here
            // too.
            if (sqlStatements.size() == 0) {
                LogWriter.writeLog("没有解析出SQL语句，可能是文件的加密方式不对", "loadsqltasklog2.txt");
                return false;
            }

            // Created only once the script has parsed, so the early returns above leave statement
            // null and the finally block skips closing it.
            statement = connection.createStatement();

            //安装数据库安装数据库所需要的对象，数据库函数，存储过程，视图
            boolean success = installDatabaseObjects();
            if (!success) {
                return false;
            }

            //安装数据库脚本
            for (int i=0; i<sqlStatements.size(); i++) {
                String sql = sqlStatements.get(i);
                statement.execute(sql);
            }

            //安装数据库安装数据库所需要的存储过程，函数，视图
            success = installDatabaseObjects();
            if (!success) {
                return false;
            }

            return true;
        } catch (Exception e){
            e.printStackTrace();
            errorMessage = e.getMessage();
            LogWriter.saveException(e, "loadsqltasklog.txt");
            return false;
        }finally{
            // sqlFile is still null when the run ended before the file was looked up, and then
            // nothing is deleted.
            if (sqlFile != null && sqlFile.exists()) {
                sqlFile.delete();
            }

            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks the dialect step from getSqlType: Oracle gets a len function, and any other type
     * rebuilds the v_QR_messages view. Both paths then create pr_QR_KEY and run it, and create
     * pr_ZJJ_GetPYShort, fun_getPYShort and fun_modulo. It returns true only when every step ran,
     * returns false when the version row is missing or unparsable, and lets SQL errors propagate
     * to doInBackground.
     */
    private boolean installDatabaseObjects() throws SQLException{
        boolean success = false;

        // 创建一个标量函数 len
        if (BaseApplication.getInstance().getSqlType().equals("Oracle")){
            // len returns Length of its argument, so script statements can call len on Oracle as
            // well.
            String sql ="create or replace function len\n" +
                    "(in_String in varchar2) return integer\n" +
                    "is\n" +
                    "Result integer;\n" +
                    "begin\n" +
                    "   Result := Length(in_String);\n" +
                    "   return(Result);\n" +
                    "end;\n";
            statement.execute(sql);
        } else {
            //重建错误信息视图 v_QR_messages
            statement.execute("if exists(select 1 from sysobjects where name = 'v_QR_messages ')   drop view v_QR_messages");
            // The product version picks which system catalog the view reads. No row makes the
            // method return false.
            ResultSet rs = statement.executeQuery("select serverproperty('productversion') ");
            if (!rs.next()) {
                return success;
            }
            // Keeps the major version: 13.0.4001.0 splits on dots to 13, and 8.00.2039 gives 8.
            String ver = rs.getString(1).toString().split("\\.")[0];// 如：13.0.4001.0
            String sql;
            try{

                // A major version of 8 or below reads master.dbo.sysmessages and renames its
                // columns to match. Later versions read sys.messages filtered to language_id 2052.
                // A major part that is not a number returns false before any view is created.
                if (Integer.parseInt(ver) <= 8){// mssql2000 以及之前的版本中，表头有变动
                    sql ="\t\tcreate view v_QR_messages  WITH ENCRYPTION as select  error as Message_id,severity,msglangid as language_id,description as text  from master.dbo.sysmessages";
                }else{
                    sql ="\t\tcreate view v_QR_messages   WITH ENCRYPTION as  select   Message_id,severity,language_id,text  from sys.messages  where language_id=2052";
                }
            }catch(Exception e){
                return false;
            }
            statement.execute(sql);
        }

        //生成密匙
        String sql=" if exists(select 1 from sysobjects where name = 'pr_QR_KEY')\n" +
                " drop PROCEDURE pr_QR_KEY  ";
        statement.execute(sql);

        // The procedure drops and re-creates t_QR_grant, inserts one row with code 'Key', and
        // drops the tr_QR_ScanInfo trigger if it exists.
        sql="create PROCEDURE pr_QR_KEY \n" +
                "WITH ENCRYPTION \n" +
                "AS\n" +
                "BEGIN\n" +
                "\tif exists (select * from dbo.sysobjects where id = object_id(N'[dbo].[t_QR_grant]') and OBJECTPROPERTY(id, N'IsUserTable') = 1)\n" +
                "\t\tdrop table [dbo].t_QR_grant\n" +
                "\t\n" +
                "\n" +
                "\tCREATE TABLE [dbo].t_QR_grant (\n" +
                "\t\t[code] [varchar] (32),\n" +
                "\t\t[KeyValue] [varchar] (255)\n" +
                "\t) ON [PRIMARY]\n" +
                "\t\n" +
                "\tinsert into t_QR_grant(code,KeyValue)values('Key','YOUR_KEY_VALUE')\n" +
                "\t\n" +
                "\tif exists(select 1 from sysobjects where name = 'tr_QR_ScanInfo')\n" +
                "\t\tdrop TRIGGER tr_QR_ScanInfo\n" +
                "END ";
        statement.execute(sql);

        sql=" exec pr_QR_KEY  ";
        // Running the procedure here is what resets t_QR_grant and removes the trigger. Creating
        // the procedure alone changes no data.
        statement.execute(sql);



        // 安装获取拼音首字母的存储过程
        sql =  "  if exists(select 1 from sysobjects where name = 'pr_ZJJ_GetPYShort')\n" +
                "drop PROCEDURE pr_ZJJ_GetPYShort ";
        statement.execute(sql);

        //创建存储过程
        sql="  create PROCEDURE   pr_ZJJ_GetPYShort\n" +
                "  @str   nvarchar(100),\n" +
                "  @PY varchar(100) = ''out   \n" +
                "WITH ENCRYPTION  as   \n" +
                "begin   \n" +
                "  declare   @word   nchar(1)\n" +
                "  set   @PY=''      \n" +
                "  while   len(@str)>0   \n" +
                "  begin   \n" +
                "  set   @word=left(@str,1)   \n" +
                "  --如果非汉字字符，返回原字符   \n" +
                "  set   @PY=@PY+(case   when   unicode(@word)   between   19968   and   19968+20901   \n" +
                "  then   (select   top   1   PY   from   (   \n" +
                "  select   'A'   as   PY,N'\u9a9c'   as   word   \n" +
                "  union   all   select   'B',N'\u7c3f'   \n" +
                "  union   all   select   'C',N'\u9519'   \n" +
                "  union   all   select   'D',N'\u9d7d'   \n" +
                "  union   all   select   'E',N'\u6a32'   \n" +
                "  union   all   select   'F',N'\u9cc6'   \n" +
                "  union   all   select   'G',N'\u8142'   \n" +
                "  union   all   select   'H',N'\u593b'   \n" +
                "  union   all   select   'J',N'\u6508'   \n" +
                "  union   all   select   'K',N'\u7a52'   \n" +
                "  union   all   select   'L',N'\u9c73'   \n" +
                "  union   all   select   'M',N'\u65c0'   \n" +
                "  union   all   select   'N',N'\u685b'   \n" +
                "  union   all   select   'O',N'\u6ca4'   \n" +
                "  union   all   select   'P',N'\u66dd'   \n" +
                "  union   all   select   'Q',N'\u56d5'   \n" +
                "  union   all   select   'R',N'\u9db8'   \n" +
                "  union   all   select   'S',N'\u8736'   \n" +
                "  union   all   select   'T',N'\u7ba8'   \n" +
                "  union   all   select   'W',N'\u9e5c'   \n" +
                "  union   all   select   'X',N'\u9442'   \n" +
                "  union   all   select   'Y',N'\u97f5'   \n" +
                "  union   all   select   'Z',N'\u5497'   \n" +
                "  )   T     \n" +
                "  where   word>=@word   collate   Chinese_PRC_CS_AS_KS_WS     \n" +
                "  order   by   PY   ASC)   else   @word   end)   \n" +
                "  set   @str=right(@str,len(@str)-1)   \n" +
                "  end   \n" +
                "  --return   @PY   \n" +
                "end ";
        statement.execute(sql);

        // 获取包含中文的字符串的拼音首字母
        sql = "  if exists (select * from sysobjects where id=object_id('dbo.fun_getPYShort'))   drop function dbo.fun_getPYShort ";
        statement.execute(sql);

        // Builds the initials one character at a time. left(@str,1) is tested, then
        // right(@str,len(@str)-1) drops that character, until the string is empty. A character
        // whose code is between 19968 and 19968+20901 takes the first letter, in PY order, whose
        // boundary word sorts at or after it under the Chinese_PRC_CS_AS_KS_WS collation. Every
        // other character is copied unchanged.
        sql = "  create function fun_getPYShort(@str nvarchar(4000))\n" +
                "   returns nvarchar(4000)\n" +
                "as\n" +
                "begin\n" +
                "   declare @word nchar(1),@PY nvarchar(4000)\n" +
                "   \n" +
                "   set @PY=''\n" +
                "   while len(@str)>0\n" +
                "   begin\n" +
                "      set @word=left(@str,1)\n" +
                "      --如果非汉字字符，返回原字符\n" +
                "      set @PY=@PY+\n" +
                "      (case when unicode(@word) between 19968 and 19968+20901\n" +
                "         then\n" +
                "         (\n" +
                "            select top 1 PY from \n" +
                "            (\n" +
                "               select 'A' as PY,N'\u9a9c' as word\n" +
                "               union all select 'B',N'\u7c3f'\n" +
                "               union all select 'C',N'\u9519'\n" +
                "               union all select 'D',N'\u9d7d'\n" +
                "               union all select 'E',N'\u6a32'\n" +
                "               union all select 'F',N'\u9cc6'\n" +
                "               union all select 'G',N'\u8142'\n" +
                "               union all select 'H',N'\u593b'\n" +
                "               union all select 'J',N'\u6508'\n" +
                "               union all select 'K',N'\u7a52'\n" +
                "               union all select 'L',N'\u9c73'\n" +
                "               union all select 'M',N'\u65c0'\n" +
                "               union all select 'N',N'\u685b'\n" +
                "               union all select 'O',N'\u6ca4'\n" +
                "               union all select 'P',N'\u66dd'\n" +
                "               union all select 'Q',N'\u56d5'\n" +
                "               union all select 'R',N'\u9db8'\n" +
                "               union all select 'S',N'\u8736'\n" +
                "               union all select 'T',N'\u7ba8'\n" +
                "               union all select 'W',N'\u9e5c'\n" +
                "               union all select 'X',N'\u9442'\n" +
                "               union all select 'Y',N'\u97f5'\n" +
                "               union all select 'Z',N'\u5497'\n" +
                "            )T\n" +
                "            where word>=@word collate Chinese_PRC_CS_AS_KS_WS    \n" +
                "            order by PY ASC\n" +
                "         ) \n" +
                "         else @word \n" +
                "      end\n" +
                "      ) \n" +
                "      set @str=right(@str,len(@str)-1) \n" +
                "   end \n" +
                "   return @PY \n" +
                "end";
        statement.execute(sql);

        /*
         *使用函数创建计算xxx%3=1这种语句
         */
        sql = "if exists (select * from sysobjects where id=object_id('dbo.fun_modulo')) drop function dbo.fun_modulo";
        statement.execute(sql);

        // Returns num1 minus num2 times the truncated quotient, so the sign follows num1. For
        // example, 7 and 3 give 7-2*3=1, and -7 and 3 give -7+6=-1. A zero num2 returns 0 instead
        // of dividing.
        sql = "create function fun_modulo(@num1 numeric(14,4),@num2 numeric(14,4))\n" +
                "returns numeric(14,4)\n" +
                "WITH ENCRYPTION \n" +
                "as\n" +
                "begin\n" +
                "declare @remainder  numeric(14,4)\n" +
                "set @remainder =0 \n" +
                "if (@num2=0)\n" +
                "return @remainder\n" +
                "set @remainder = @num1- cast(@num1/@num2 as int)*@num2\n" +
                "return @remainder\t\n" +
                "end";
        statement.execute(sql);

        success = true;
        return success;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // Runs on the UI thread after every run, including early returns that leave errorMessage
        // empty.
        Result result = new Result();
        result.setCode("SQL_LOAD");
        result.setMsg(errorMessage);
        result.setSuccess(success);
        EventBusHolder.getBus().post(result);
    }



    /**
     * Reads a gb2312 file and splits it into statements. A line that is only "go" once trimmed,
     * case-insensitive, closes the current statement and is itself dropped. Lines starting with
     * "--" and blank lines are skipped, and other lines are trimmed and joined with "\n". Lines
     * after the last go-line are never added. On a read error the list collected so far is
     * returned.
     */
    public static List<String> readSqlStatements(File file)  {

        List<String> list = new ArrayList<String>();
        try {
            // The file is decoded as gb2312, so Chinese text in the script reads correctly only in
            // that encoding.
            BufferedReader reader =new BufferedReader(new InputStreamReader(new FileInputStream(file), "gb2312"));

            String line = "";
            String statement = "";
            int lineno = 0;

            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // The comparison uses the trimmed line, so ' GO ' also ends a statement, while
                // 'go;' or 'GO 5' stay in the statement as text.
                if (line.equalsIgnoreCase("go")) {
                    // Consecutive go lines add no empty entries.
                    if (statement.trim().length()>0){
                        list.add(statement);
                    }
                    statement = "";

                } else {
                    // Only lines that start with -- after trimming are skipped. A -- later in a
                    // line stays in the statement text.
                    if (line.trim().toLowerCase().indexOf("--") == 0) {
                        //跳过注释
                    } else if (line.trim().length() == 0) {
                        //跳过空行
                    } else {
                        // Example: the lines 'select 1', '-- note', '' and 'go' yield the single
                        // statement 'select 1\n'.
                        statement += line + "\n";
                    }
                    lineno++;
                }
            }

            reader.close();
        }catch (Exception e){
            e.printStackTrace();
        }

        // The list is never null, so callers can check size() directly.
        return list;
    }
}
