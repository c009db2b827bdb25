// Stand-in for the tracking SDK's sensitivity API (not served); app.tracking only holds it.
package com.cyvazo;

public class fd {
}
