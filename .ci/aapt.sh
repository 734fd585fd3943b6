# Makes R for com.dalnedex and target/resources.ap_ with Debian's aapt, and tells Robolectric where they are.
set -e
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_ --auto-add-overlay
cat > target/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dalnedex
android_merged_assets=$PWD/src/main/assets
P
mkdir -p target/aar/monitor && (cd target/aar/monitor && jar xf ../monitor.aar classes.jar)
