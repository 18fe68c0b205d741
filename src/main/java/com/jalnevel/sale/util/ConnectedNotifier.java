/*
 * Builds a successful connection Result (code SQL_SUCCESS, type 2, tag "exists", no connection
 * object or database name) and posts it on the event bus.
 */
package com.jalnevel.sale.util;

import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.event.EventBusHolder;

final class ConnectedNotifier implements Runnable {
    @Override
    public void run() {
        Result result = new Result();
        result.setCode("SQL_SUCCESS");
        result.setConn(null);
        result.setType(2);
        result.setDbName(null);
        result.setSuccess(true);
        result.setTag("exists");
        result.setMsg("数据库已连接");
        EventBusHolder.getBus().post(result);
    }
}
