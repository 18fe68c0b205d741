/*
 * Gives each test a database of its own on the MySQL server at 127.0.0.1. It drops and recreates
 * the database, then loads the schema file one statement at a time. exec and rows run SQL against
 * that database, and pointAppAt writes the app's connection preferences for it. Every helper opens
 * its own root connection and closes it before returning.
 */
package com.jalnevel.sale;

import com.jalnevel.sale.ui.BaseApplication;
import com.jalnevel.sale.util.PrefsHelper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * A database of its own on the MariaDB stand-in for the shop's database, made from
 * stubs/mariadb/shop.sql, and the app's connection settings pointed at it.
 */
public class ShopDatabase {

    /**
     * The URL ends in a slash so that a database name can be appended. With no name it reaches the
     * server without a default database, which is how the drop and create statements run.
     */
    public static final String URL = "jdbc:mysql://127.0.0.1:3306/";

    public final String name;

    /** Drops and makes the database, then loads the stand-in schema into it. */
    public ShopDatabase(String name) {
        this.name = name;
        try {
            // Loading the driver class registers it with DriverManager before the first
            // getConnection.
            Class.forName("com.mysql.jdbc.Driver");
            execIn(null, "drop database if exists " + name, "create database " + name + " character set utf8mb4");
            String schema = new String(Files.readAllBytes(Paths.get("stubs/mariadb/shop.sql")), StandardCharsets.UTF_8);
            List<String> statements = new ArrayList<>();
            // Whole-line "--" comments are removed first. The text is then split only where a
            // semicolon ends a line, so a semicolon inside a line stays in its statement. Chunks
            // that held only comments become blank and are skipped.
            for (String statement : schema.replaceAll("(?m)^--.*$", "").split(";\\s*\\n")) {
                if (!statement.trim().isEmpty()) {
                    statements.add(statement);
                }
            }
            execIn(name, statements.toArray(new String[0]));
        } catch (Exception e) {
            // Any failure, including a missing schema file, surfaces as an unchecked exception
            // from the constructor.
            throw new IllegalStateException(e);
        }
    }

    public Connection connect() throws SQLException {
        return connect(name);
    }

    static Connection connect(String db) throws SQLException {
        return DriverManager.getConnection(URL + (db == null ? "" : db) + "?useUnicode=yes&characterEncoding=UTF8&useSSL=false", "root", "");
    }

    public void exec(String... sql) {
        execIn(name, sql);
    }

    static void execIn(String db, String... sql) {
        // The statements run in order on one connection. The first failure stops the rest and is
        // rethrown unchecked.
        try (Connection connection = connect(db); Statement statement = connection.createStatement()) {
            for (String s : sql) {
                statement.execute(s);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The rows of a query, each row's columns joined by "|". */
    public List<String> rows(String sql) {
        List<String> rows = new ArrayList<>();
        try (Connection connection = connect(); Statement statement = connection.createStatement();
             ResultSet rs = statement.executeQuery(sql)) {
            int columns = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                StringBuilder row = new StringBuilder();
                for (int i = 1; i <= columns; i++) {
                    // Columns are 1-based in JDBC. A SQL NULL is appended by StringBuilder as
                    // "null", so a row (1, NULL) reads "1|null".
                    row.append(i > 1 ? "|" : "").append(rs.getString(i));
                }
                rows.add(row.toString());
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    /** Saves the connection settings that the connection screen saves, for MySQL on this machine. */
    public void pointAppAt() {
        PrefsHelper prefs = BaseApplication.getInstance().getPrefs();
        // The password is empty to match the passwordless root login that connect uses.
        prefs.putString("SP_SQL_TYPE", "MySQL");
        prefs.putString("SP_SQL_IP", "127.0.0.1");
        prefs.putString("SP_SQL_PORT", "3306");
        prefs.putString("SP_SQL_USER", "root");
        prefs.putString("SP_SQL_PASSWORD", "");
        prefs.putString("SP_SQL_DBNAME", name);
    }
}
