package com.nd.todo.common;

public final class R$string {
    public static final int app_name = 2131362502;
    public static final int hello = 2131362532;
    public static final int nd_connect_server_error = 2131362504;
    public static final int nd_connect_timeout_error = 2131362507;
    public static final int nd_exec_sql_error = 2131362511;
    public static final int nd_get_user_profile_error = 2131362517;
    public static final int nd_get_wlsid_error = 2131362516;
    public static final int nd_http_error = 2131362503;
    public static final int nd_json_error = 2131362509;
    public static final int nd_login_process_error = 2131362519;
    public static final int nd_no_blank_error = 2131362518;
    public static final int nd_oap_login_error = 2131362513;
    public static final int nd_open_db_error = 2131362512;
    public static final int nd_set_user_info_error = 2131362515;
    public static final int nd_socket_error = 2131362506;
    public static final int nd_socket_timeout_error = 2131362505;
    public static final int nd_uap_login_error = 2131362514;
    public static final int nd_unknow_error = 2131362510;
    public static final int nd_unknown_host_error = 2131362508;
    public static final int todo_connect_server_error = 2131362525;
    public static final int todo_connect_timeout_error = 2131362530;
    public static final int todo_exec_sql_error = 2131362520;
    public static final int todo_get_obj_error = 2131362524;
    public static final int todo_http_error = 2131362526;
    public static final int todo_json_error = 2131362527;
    public static final int todo_open_cfg_db_error = 2131362522;
    public static final int todo_open_db_error = 2131362521;
    public static final int todo_open_main_db_error = 2131362523;
    public static final int todo_socket_error = 2131362529;
    public static final int todo_socket_timeout_error = 2131362528;
    public static final int todo_unknown_host_error = 2131362531;

    public R$string() {
    }
}
