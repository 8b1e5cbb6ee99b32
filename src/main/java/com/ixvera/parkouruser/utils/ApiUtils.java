/*
 * Creates the API proxy from the client that RetrofitClient returns for SERVER_ROOT_URL plus api/.
 */
package com.ixvera.parkouruser.utils;

import com.ixvera.parkouruser.service.GitHubService;

public class ApiUtils {
    public static final String SERVER_ROOT_URL="https://app-server.example/public/";
    public static GitHubService service(){
        // Each call asks for the client and creates a new proxy, so endpoint paths resolve under
        // api/.
        return RetrofitClient.getClient(SERVER_ROOT_URL+"api/").create(GitHubService.class);
    }
}
