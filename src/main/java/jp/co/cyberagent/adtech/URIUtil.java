/*
 * Static helpers that turn URL strings into java.net.URI objects and read their parts. get is the
 * shared entry point: it percent-escapes a few characters that URI rejects, parses the string, and
 * returns null after logging when the input is empty or invalid. Each String overload parses
 * through get and hands the result to its URI overload, so every call parses again. The URI
 * overloads treat a null URI as missing and return null, -1 or false. resolve and relativize
 * normalize their result, and their String forms also pass it through StringUtil.urldecode.
 * urlencode works on raw strings and never builds a URI.
 */
package jp.co.cyberagent.adtech;

import java.net.URI;
import java.util.ArrayList;

public class URIUtil {

	/*!
		@brief URLを構成しているパスに対してのみ、
			URLエンコードする
		@param[in] url URL
	*/
	static public String urlencode( String url ){
		if( url == null ) return null;
		String encoded = null;
		ArrayList<String> list = new ArrayList<String>();
		String prefix = "";
		String suffix = "";
		// The path ends at whichever of '?' or '#' comes first, and that tail is kept unencoded as
		// suffix. For "a/b#x?y", h=3 and q=5, so q becomes 3 and the suffix is "#x?y".
		int q = url.indexOf('?');
		int h = url.indexOf('#');
		if( h >= 0 && ( q < 0 || h < q ) ) q = h;
		if( q >= 0 ){
			suffix = url.substring( q );
			url = url.substring( 0, q );
		}
		// Scheme and authority, up to the first '/' after "://", go into prefix unencoded. With no
		// such slash, the whole rest is the authority and the path is empty. A "://" at index 0 is
		// not treated as a scheme.
		int s = url.indexOf("://");
		if( s > 0 ){
			int p = url.indexOf( '/', s + 3 );
			if( p < 0 ) p = url.length();
			prefix = url.substring( 0, p );
			url = url.substring( p );
		}
		String[] array = StringUtil.preg_split( "\\/", url );
		// When the split yields nothing, the path is returned unchanged between prefix and suffix.
		if( array==null||array.length==0){
			return prefix + url + suffix;
		}
		// Each piece between slashes is encoded on its own, so the separating slashes survive.
		for( String a: array ){
			a = StringUtil.urlencode( a );
			list.add( a );
		}
		// An empty last element makes the join end with '/', which keeps the input path's trailing
		// slash.
		if( url.endsWith("/") ){
			list.add("");
		}
		encoded = ArrayUtil.join( "/", list );
		return prefix + encoded + suffix;
	}
	
	/*!
		@brief URIオブジェクトを生成する
		@param[in] url 到達点となるURI意外は許容されない
	*/
	static public URI get( String url ){
		if( StringUtil.empty(url) ){
			Logger.error( URIUtil.class, "get", "url is empty." );
			return null;
		}
		// java.net.URI rejects these characters when they are unescaped, so they become percent
		// codes first. Other illegal characters still make parsing fail.
		url = url.replace(" ","%20")
			.replace("^","%5E")
			.replace("{","%7B")
			.replace("|","%7C")
			.replace("}","%7D");
		
		URI u = null;
		try{
			u = new URI( url );
		}
		catch (Exception e) {
			// A parse failure is logged and reported as null rather than thrown.
			e.printStackTrace();
			Logger.error( URIUtil.class, "get", "failed to create URI '%s'.", url );
			return null;
		}
		return u;
	}
	
	/*!
		@brief ホスト名を取得する
		@param[in] url URL
		@warning URIの生成にコストが発生するので注意する
	*/
	static public String getHost( String url ){
		return getHost( get( url ) );
	}
	
	/*!
		@brief ホスト名を取得する
	*/
	static public String getHost( URI uri ){
		if( empty(uri) ) return null;
		// URI.getHost can itself be null, for example for a URI without an authority.
		return uri.getHost();
	}
	
	/*!
		@brief プロトコルを取得する
		@param[in] url URL
		@warning URIの生成にコストが発生するので注意する
	*/
	static public String getScheme( String url ){
		return getScheme( get( url ) );
	}
	
	/*!
		@brief スキームを取得する
	*/
	static public String getScheme( URI uri ){
		if( empty( uri ) ) return null;
		return uri.getScheme();
	}
	
	/*!
		@brief ポート番号を取得する
		@warning URIの生成にコストが発生するので注意する
	*/
	static public int getPort( String url ){
		return getPort( get( url ) );
	}
	
	/*!
		@brief ポート番号を取得する。無い場合は -1 を返す
	*/
	static public int getPort( URI uri ){
		if( empty( uri ) ){
			return -1;
		}
		// URI.getPort gives -1 when the URI has no port, the same value as the null case.
		return uri.getPort();
	}
	
	/*
		@brief ポートがあるか見る
		@warning URIの生成にコストが発生するので注意する
	*/
	static public boolean hasPort( String url ){
		return hasPort( get( url ) );
	}
	
	/*
		@brief ポートがあるか見る
	*/
	static public boolean hasPort( URI uri ){
		if( empty(uri) ){
			return false;
		}
		// -1 is URI's value for no port, so any explicit port, including 0, counts.
		return uri.getPort() > -1;
	}
	
	/*!
		@brief ホストが同じか見る
	*/
	static public boolean isEqualHost( String url1, String url2 ){
		String host1 = getHost( url1 );
		// A missing first host gives false. A missing second host also gives false, since
		// equals(null) is false. Hosts are compared case-sensitively.
		if( host1==null ) return false;
		String host2 = getHost( url2 );
		return host1.equals( host2 );
	}
	
	/*!
		@brief 基準URIに対して相対URIを解決する
	*/
	static public String resolve( String base, String relative ){
		// A null from either parse reaches the URI overload, which logs and returns null.
		URI u = resolve( get( base ), get( relative ) );
		if( u == null ){
			Logger.error( URIUtil.class, "resolve", "failed to resolve." );
			return null;
		}
		return StringUtil.urldecode(u.normalize().toString());
	}
	
	/*!
		@brief 基準URIからの相対URIを求める
	*/
	static public String relativize( String base, String relative ){
		URI u = relativize( get( base ), get( relative ) );
		if( u == null ){
			Logger.error( URIUtil.class, "relative", "failed to relative." );
			return null;
		}
		return StringUtil.urldecode(u.normalize().toString());
	}
	
	/*!
		@brief 基準URIからの相対URIを求める
	*/
	static public URI relativize( URI base, URI relative ){
		if( base == null || relative == null ){
			Logger.error( URIUtil.class, "relative", "uri is null." );
			return null;
		}
		// URI.relativize returns relative itself when relative does not lie under base's path or
		// has a different scheme or authority.
		URI u = base.relativize( relative );
		if( u == null ){
			Logger.error( URIUtil.class, "relative", "failed to relativize." );
			return null;
		}
		return u.normalize();
	}
	
	/**
		@brief 基準URIに対して相対URIを解決する
	*/
	static public URI resolve( URI base, URI relative ){
		if( base == null || relative == null ){
			Logger.error( URIUtil.class, "resolve", "uri is null." );
			return null;
		}
		URI u = base.resolve( relative );
		if( u == null ){
			Logger.error( URIUtil.class, "resolve", "failed to resolve." );
			return null;
		}
		return u.normalize();
	}
	
	static public boolean hasPath( String url ){
		// An empty string is rejected here before get is called, so get's empty-url error is not
		// logged.
		if( StringUtil.empty(url)) return false;
		return hasPath( get(url) );
	}
	
	static public boolean hasPath( URI uri ){
		if( empty(uri)){
			return false;
		}
		return !StringUtil.empty( uri.getPath() );
	}
	
	/*
		@brief パスの取得
	*/
	static public String getPath( String url ){
		return getPath( get( url ) );
	}
		
	/*
		@brief パスの取得
	*/
	static public String getPath( URI uri ){
		if( empty(uri) ){
			return null;
		}
		// URI.getPath returns the decoded path.
		return uri.getPath();
	}
	
	static public boolean hasQuery( String url ){
		return hasQuery(get(url));
	}
	
	static public boolean hasQuery( URI uri ){
		if( empty(uri)) return false;
		// A bare "?" yields an empty query, so it counts as none.
		return !StringUtil.empty(uri.getQuery());
	}
	
	static public String getQuery( String url ){
		return getQuery( get(url) );
	}
	
	static public String getQuery( URI uri ){
		if( empty(uri)) return null;
		// URI.getQuery returns the decoded query, or null when there is none.
		return uri.getQuery();
	}
	
	/*!
		@brief URIオブジェクトが無かったら
	*/
	static public boolean empty( URI uri ){
		if( uri == null ){
			return true;
		}
		return false;
	}
}
