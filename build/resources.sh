#!/usr/bin/env bash
# Does for the Maven build what Android's Gradle plugin would: unpacks the AARs that Maven copied into
# AAR_DIR, puts their classes on the class paths (target/classes, and target/test-classes for the test-only
# ones), links the app's and the AARs' resources with Debian's aapt into target/resources.ap_ and writes
# every R into target/generated-sources/r. Robolectric finds the linked package through test_config.properties.
set -euo pipefail
AAR_DIR=$1 TARGET=$2 FRAMEWORK=$3
BASE=$(cd "$(dirname "$0")/.." && pwd)
R_DIR=$TARGET/generated-sources/r
mkdir -p "$TARGET/classes" "$TARGET/test-classes/com/android/tools" "$R_DIR"

res=() packages=()
for aar in "$AAR_DIR"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$AAR_DIR/$name
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    # what aapt 2 accepts and aapt 1 does not: <id> tags, formats given again to android: attributes,
    # ids referred to before the layout that declares them
    if [ -f "$dir/res/values/values.xml" ]; then
      sed -i -e 's/<id name=/<item type="id" name=/g' \
             -e 's/<attr format="[a-z|]*" name="android:/<attr name="android:/g' "$dir/res/values/values.xml"
    fi
    [ -d "$dir/res" ] && find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  fi
  case $name in
    monitor-*|espresso-idling-resource-*) classes=$TARGET/test-classes ;;
    *) classes=$TARGET/classes ;;
  esac
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

app_res=()
[ -d "$BASE/src/main/res" ] && app_res=(-S "$BASE/src/main/res")
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
extra=$(IFS=:; echo "com.brivino:${packages[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${app_res[@]}" "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" --extra-packages "$extra" -J "$R_DIR" -F "$TARGET/resources.ap_"

cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$TARGET/resources.ap_
android_custom_package=com.dralevia.idlequest
PROPS
