/*
 * Runs shell command lines through one sh or su process and collects the exit status along with
 * the standard output and error text. Every overload turns its input into a String array, defaults
 * isNeedResultMsg to true where it is missing, and ends in the three-argument array version, which
 * does the work. That method writes the commands to the process's stdin, drains both output
 * streams, waits for the exit code and packs everything into a CommandResult.
 */
package com.jalnoren.plugin.parentcenter.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * <pre>
 *     desc  : Shell相关工具类
 * </pre>
 */
public final class ShellUtils {

    /**
     * The constructor throws, so even a reflective call cannot create an instance.
     */
    private ShellUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 是否是在root下执行命令
     *
     * @param command 命令
     * @param isRoot  是否需要root权限执行
     * @return CommandResult
     */
    public static CommandResult execCmd(String command, boolean isRoot) {
        return execCmd(new String[]{command}, isRoot, true);
    }


    /**
     * 是否是在root下执行命令
     *
     * @param commands 多条命令链表
     * @param isRoot   是否需要root权限执行
     * @return CommandResult
     */
    public static CommandResult execCmd(List<String> commands, boolean isRoot) {
        // A null list is passed on as null, which makes the core method return its -1 result.
        return execCmd(commands == null ? null : commands.toArray(new String[]{}), isRoot, true);
    }


    /**
     * 是否是在root下执行命令
     *
     * @param commands 多条命令数组
     * @param isRoot   是否需要root权限执行
     * @return CommandResult
     */
    public static CommandResult execCmd(String[] commands, boolean isRoot) {
        return execCmd(commands, isRoot, true);
    }


    /**
     * 是否是在root下执行命令
     *
     * @param command         命令
     * @param isRoot          是否需要root权限执行
     * @param isNeedResultMsg 是否需要结果消息
     * @return CommandResult
     */
    public static CommandResult execCmd(String command, boolean isRoot, boolean isNeedResultMsg) {
        return execCmd(new String[]{command}, isRoot, isNeedResultMsg);
    }

    /**
     * 是否是在root下执行命令
     *
     * @param commands        命令列表
     * @param isRoot          是否需要root权限执行
     * @param isNeedResultMsg 是否需要结果消息
     * @return CommandResult
     */
    public static CommandResult execCmd(List<String> commands, boolean isRoot, boolean isNeedResultMsg) {
        return execCmd(commands == null ? null : commands.toArray(new String[]{}), isRoot, isNeedResultMsg);
    }

    /**
     * 是否是在root下执行命令
     *
     * @param commands        命令列表
     * @param isRoot          是否需要root权限执行
     * @param isNeedResultMsg 是否需要结果消息
     * @return CommandResult
     */
    public static CommandResult execCmd(String[] commands, boolean isRoot, boolean isNeedResultMsg) {
        // The result stays -1 whenever no exit code is obtained: on null or empty input, or when
        // any step before waitFor completes throws.
        int result = -1;
        if (commands == null || commands.length == 0) {
            return new CommandResult(result, null, null);
        }
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        DataOutputStream os = null;
        try {
            // One interpreter runs every command, so a cd or export from an earlier command
            // applies to later ones. With isRoot set, the su binary is launched instead of sh.
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped. Each command is written as bytes in the default
                // charset, followed by a newline so the shell runs it as its own line.
                if (command == null) continue;
                os.write(command.getBytes());
                os.writeBytes("\n");
                os.flush();
            }
            // The final exit makes the shell terminate, so the stdout read reaches end of stream
            // and waitFor can return.
            os.writeBytes("exit\n");
            os.flush();
            // Both outputs are read while the process runs, the errors on their own thread, so
            // output larger than the pipe buffer can't block the process before it exits.
            successMsg = new StringBuilder();
            errorMsg = new StringBuilder();
            successResult = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), "UTF-8")
            );
            errorResult = new BufferedReader(
                    new InputStreamReader(process.getErrorStream(), "UTF-8")
            );
            // These final copies let the Runnable append to errorMsg. The join below ensures that
            // writing has finished before errorMsg is read.
            final BufferedReader errors = errorResult;
            final StringBuilder errorText = errorMsg;
            Thread errorReader = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String s;
                        while ((s = errors.readLine()) != null) {
                            errorText.append(s);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            errorReader.start();
            String s;
            // readLine drops line terminators, so output lines "a" and "b" are stored as "ab".
            while ((s = successResult.readLine()) != null) {
                successMsg.append(s);
            }
            errorReader.join();
            // Because exit is given no argument, this is the status of the last command the shell
            // ran.
            result = process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeIO(os, successResult, errorResult);
            if (process != null) {
                process.destroy();
            }
        }
        // When isNeedResultMsg is false, both messages are null. After an exception, the messages
        // hold whatever was read before the failure.
        return new CommandResult(
                result,
                !isNeedResultMsg || successMsg == null ? null : successMsg.toString(),
                !isNeedResultMsg || errorMsg == null ? null : errorMsg.toString()
        );
    }

    /**
     * result holds the exit code or -1; the two messages hold the concatenated stdout and stderr,
     * or null when not collected.
     */
    public static class CommandResult {
        public int result;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }
}
