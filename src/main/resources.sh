# Packages src/main/res with aapt into target/app.ap_, each id pinned to the value its R class holds.
# Usage: sh src/main/resources.sh <android-all jar>
set -e
mkdir -p target/ids/values
awk 'BEGIN { print "<resources>" }
  /static final class/ { type = $5 }
  /static int / && type != "styleable" {
    name = $4; if (type == "style") gsub("_", ".", name); sub(";", "", $6)
    print "  <public type=\"" type "\" name=\"" name "\" id=\"" $6 "\"/>"
  }
  END { print "</resources>" }' $(find src/main/java -name R.java) > target/ids/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -S target/ids --auto-add-overlay -I "$1" -F target/app.ap_
