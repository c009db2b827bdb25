// Stand-in for the tracking SDK's setup configuration API (not served); app.tracking only holds it.
package com.cyvazo;

public class gd {
}
