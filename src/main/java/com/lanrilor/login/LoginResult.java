/*
 * Holds a success flag and a message for the user. createSuccessResult supplies a stock
 * "connected" message, while createFailResult passes the caller's text through with the flag
 * false.
 */
package com.lanrilor.login;

public class LoginResult {
    boolean isSuccess;
    String userMessage;

    public LoginResult(boolean isSuccess,String userMessage){
        this.isSuccess = isSuccess;
        this.userMessage = userMessage;
    }

    public static LoginResult createSuccessResult(){
        return new LoginResult(true,"Connected successfully");
    }

    public static LoginResult createFailResult(String message){
        return new LoginResult(false,message);
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getUserMessage() {
        return userMessage;
    }
}
