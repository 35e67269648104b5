#!/usr/bin/env bash
# The Android part of the Maven build (pom.xml runs it in generate-sources):
# puts each unpacked AAR's classes on the class path (target/classes), runs Debian's aapt on
# src/main/res and the AARs' res/ to make R (for the app and each library package) and the
# resource APK that Robolectric reads, turns src/main/aidl into Java, and writes BuildConfig
# and Robolectric's test_config.properties.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$root/target}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
gen=$target/generated-sources/android
classes=$target/classes
mkdir -p "$gen" "$classes"

for file in "$target"/aars/*.aar; do
    [ -d "${file%.aar}" ] && continue
    unzip -qo "$file" -d "${file%.aar}"
    # aapt 1 knows no <id> tag and refuses a format on the framework's attributes
    find "${file%.aar}" -path '*/res/values*' -name '*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"[ ]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    # SmartRefreshLayout's jars name the support library: rename to AndroidX
    if [ -f "${file%.aar}/classes.jar" ] && [ "$(unzip -p "${file%.aar}/classes.jar" | grep -ac 'android/support/v4')" != 0 ]; then
        java -cp "$target/tools/asm.jar:$target/tools/asm-commons.jar" "$root/tools/Jetify.java" \
            "${file%.aar}/classes.jar" "${file%.aar}/classes-androidx.jar"
        mv "${file%.aar}/classes-androidx.jar" "${file%.aar}/classes.jar"
    fi
    # nor an @id that its file names before defining it
    find "${file%.aar}" -path '*/res/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
done

res_args=(-S "$root/src/main/res")
packages=()
for aar in "$target"/aars/*/; do
    [ -f "$aar/AndroidManifest.xml" ] || continue
    if [ -f "$aar/classes.jar" ] && [ ! -f "$aar/.unpacked" ]; then
        (cd "$classes" && unzip -qo "$aar/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
        for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && (cd "$classes" && unzip -qo "$jar" -x 'META-INF/*' 2>/dev/null || true); done
        touch "$aar/.unpacked"
    fi
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res_args+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")

asset_args=()
[ -d "$root/src/main/assets" ] && asset_args=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}" \
    -I "$framework" -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"

if [ -d "$root/src/main/aidl" ]; then
    find "$root/src/main/aidl" -name '*.aidl' -exec aidl -I"$root/src/main/aidl" -o"$gen" {} \;
fi

pkg=com.soltevio.wanzhongyixin
mkdir -p "$gen/${pkg//.//}"
cat > "$gen/${pkg//.//}/BuildConfig.java" <<JAVA
package $pkg;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "$pkg";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = $(sed -n 's/.*android:versionCode="\([0-9]*\)".*/\1/p' "$root/src/main/AndroidManifest.xml");
    public static final String VERSION_NAME = "$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' "$root/src/main/AndroidManifest.xml")";
}
JAVA

mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
PROPS
