/*
 * Sends hand-built HTTP POST requests, either a URL-encoded form or a multipart body with files,
 * and returns the response body decoded in the caller's encoding. Both senders return an empty
 * string on a non-200 status or an I/O failure, so an empty reply and a failed call look the same
 * to callers. readStream reads the whole response into memory and closes the stream.
 */
package com.bravivia.sportsonlinecoach.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class HttpUtils {
	private static String[] cachedStrings = null;

	// 读取输入流中内容
	private static String readStream(InputStream inStream, String encoding) {
		// Returns "" for a null stream, a read error or an unknown encoding; otherwise returns the
		// full body decoded with encoding.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		if (inStream == null)
			return "";
		try {
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			try {
				inStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		byte[] data = outStream.toByteArray(); // 网页的二进制数据
		try {
			return new String(data, encoding);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}

	// Post提交表单
	public static String postForm(Map<String, String> params, String encoding,
			String url) {
		StringBuffer data = new StringBuffer();
		URL uri;
		try {
			uri = new URL(url);
			if (params != null && !params.isEmpty()) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					// Only values are URL-encoded and keys go in raw: {q: "a b"} builds "q=a+b&",
					// and the trailing "&" is dropped below.
					data.append(entry.getKey()).append("=");
					data.append(URLEncoder.encode(entry.getValue(), encoding))
							.append("&");
				}
				data.deleteCharAt(data.length() - 1);
			}
			HttpURLConnection connection = (HttpURLConnection) uri
					.openConnection();
			// Only a 3-second connect timeout is set; reading the response uses the connection's
			// default read timeout.
			connection.setConnectTimeout(3000);
			connection.setRequestMethod("POST");
			connection.setDoInput(true);
			connection.setDoOutput(true);
			// The body is encoded with the platform default charset, and Content-Length is that
			// byte count.
			byte[] mydata = data.toString().getBytes();
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			connection.setRequestProperty("Content-Length",
					String.valueOf(mydata.length));
			// 提交参数
			OutputStream outStream = connection.getOutputStream();
			outStream.write(mydata, 0, mydata.length);
			outStream.close();
			if (connection.getResponseCode() == 200) {
				// 获取反馈参数
				return readStream(connection.getInputStream(), encoding);

			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	// Post提交表单
	public static String postMultipart(Map<String, String> params,
			List<UploadFile> files, String encoding, String url) {
		// 声明 数据格式
		// enctype="multipart/form-data"
		String MultiPartHead = "multipart/form-data";
		StringBuffer data = new StringBuffer();

		try {
			// 边界标识 随机生成
			String BOUNDARY = UUID.randomUUID().toString();
			String PREFIX = "--";
			String LINE_END = "\r\n";
			URL uri = new URL(url);
			HttpURLConnection connection = (HttpURLConnection) uri
					.openConnection();
			// The reverse of postForm: a 20-second read timeout and no connect timeout.
			connection.setReadTimeout(20 * 1000);
			connection.setRequestMethod("POST");
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestProperty("Connection", "keep-alive");
			connection.setRequestProperty("Charset", encoding);
			connection
					.setRequestProperty("Content-Type", MultiPartHead
							+ ";boundary=" + BOUNDARY);

			// params is used without a null check; a null map throws NullPointerException, which
			// is not among the caught exceptions. Each text part is "--boundary", CRLF, three
			// header lines, a blank line, then the value and CRLF.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				data.append(PREFIX);
				data.append(BOUNDARY);
				data.append(LINE_END);

				data.append("Content-Disposition:form-data; name=\""
						+ entry.getKey() + "\"");
				data.append(LINE_END);
				data.append("Content-Type:text/plain; Charset=" + encoding
						+ LINE_END);

				data.append("Content-Transfer-Encoding:8bit" + LINE_END);
				data.append(LINE_END);
				data.append(entry.getValue());
				data.append(LINE_END);

			}

			DataOutputStream os = new DataOutputStream(connection
					.getOutputStream());
			// Text parts are written with the platform default charset even though their headers
			// name encoding.
			os.write(data.toString().getBytes());

			if (files != null) {
				for (int i = 0; i < files.size(); i++) {
					UploadFile uf = files.get(i);
					// Every file part uses the field name file[], with the UploadFile's name as
					// filename and its bytes streamed in 1 KB chunks.
					StringBuffer fileBuff = new StringBuffer();
					fileBuff.append(PREFIX);
					fileBuff.append(BOUNDARY);
					fileBuff.append(LINE_END);
					// 多个文件时，二个文件之间加入的这点内容
					fileBuff
							.append("Content-Disposition:form-data; name=\"file[]\";filename=\""
									+ uf.getFileName() + "\"" + LINE_END);
					fileBuff.append("Content-Type:application/octet-stream;"
							+ "Charset=" + encoding + LINE_END);
					fileBuff.append(LINE_END);
					os.write(fileBuff.toString().getBytes());
					InputStream in = new FileInputStream(uf.getFile());
					byte[] buff = new byte[1024];
					int len = 0;
					try {
						while ((len = in.read(buff)) != -1) {
							os.write(buff, 0, len);
						}
					} finally {
						in.close();
					}
					// This CRLF ends the file bytes so the next boundary starts on its own line.
					os.write(LINE_END.getBytes());
				}
			}

			// 请求结束标志
			byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
			// The closing delimiter is the boundary wrapped in "--" on both sides, followed by
			// CRLF.
			os.write(end_data);
			os.flush();
			os.close();

			if (connection.getResponseCode() == 200) {
				// 获取反馈参数
				return readStream(connection.getInputStream(), encoding);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}
	
}
